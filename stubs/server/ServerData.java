package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the data and the .php endpoints of the app's own server (not available here): users,
 * markers, messages, comments, likes, reports, support requests and uploaded images, kept in memory
 * for the life of the process. Every reply is built from what was stored, in the shapes the app's
 * parsers read (each path and its reply: handle() and the methods it calls). Cities: the app never creates any, so the city table
 * is the fixed list of real cities in cities.csv next to this file.
 */
public final class ServerData {
    static final int PAGE = 30;                 // rows per load of messages, comments and cities
    static final int MARKER_COMMENT_SLOTS = 10; // comment slots of Main's marker sheet
    static final double RADIUS_STEP_KM = 10;    // load_messages: radius r covers max(r, 1) * 10 km
    static final String OK = "[{\"result\":\"1\"}]", FAILED = "[{\"result\":\"0\"}]", NONE = "[]";

    public static final class User {
        public final String id;
        public String name = "", lastThanker = "0", status = "1";
        public boolean avatar;
        public double lat = Double.NaN, lon = Double.NaN;
        public long seen;
        public int adsOpened, reports;
        public final Map<String, String> info = new LinkedHashMap<>(); // user_reg / user_token fields
        User(String id) { this.id = id; }
    }

    public static final class Message {
        public int id, radius, reposts;
        public String author, text;
        public double lat, lon;
        public boolean vip, image;
        public long time;
        public final Set<String> likers = new LinkedHashSet<>();
    }

    public static final class Comment {
        public int id, messageId;
        public String author, text, answerId;
        public long time;
        public final Set<String> likers = new LinkedHashSet<>();
    }

    public static final class Marker {
        public int id, type, speed, direction, reposts, zone, section; // zone: nm (average-speed zone 1 start/2 end/3 continuation), section: ps
        public double lat, lon;
        public String author, text;
        public long time, touched;
        public boolean image;
        public final Set<String> confirmers = new LinkedHashSet<>(), rejecters = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static final class Report {
        public final String kind, target, reporter;
        public final long time;
        Report(String kind, String target, String reporter, long time) {
            this.kind = kind; this.target = target; this.reporter = reporter; this.time = time;
        }
    }

    public static final class Support {
        public String user, text, answer = "";
        public long time;
        public final Map<String, String> info = new LinkedHashMap<>();
    }

    public static final class City {
        public final int id;
        public final String name;
        public final double lat, lon;
        City(int id, String name, double lat, double lon) { this.id = id; this.name = name; this.lat = lat; this.lon = lon; }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final TreeMap<Integer, Message> messages = new TreeMap<>();
    public final TreeMap<Integer, Comment> comments = new TreeMap<>();
    public final TreeMap<Integer, Marker> markers = new TreeMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Support> support = new ArrayList<>();
    public final List<String> shortLinks = new ArrayList<>();
    public final List<City> cities = loadCities();
    final Map<String, byte[]> images = new HashMap<>();
    private int nextMessage = 1, nextComment = 1, nextMarker = 1;

    /** Runs the endpoint named by path (e.g. "markers/load_markers.php"); null when there is none. */
    public synchronized String handle(String path, Map<String, String> q, AppServer.Part image) {
        switch (path) {
            case "users/user_reg.php": return userReg(q);
            case "users/user_count.php": return userCount(q);
            case "users/user_token.php": return remember(q, "user_id");
            case "users/ab_notifi.php": return remember(q, "user_id");
            case "users/ads_open.php": user(q.get("user_id")).adsOpened++; return OK;
            case "users/user_report.php": return report("user", q.get("user_id"), "", () -> user(q.get("user_id")).reports++);
            case "users/create_user_tech.php": return createSupport(q);
            case "users/load_user_tech.php": return supportHistory(q.get("user_id"));
            case "admin/tech_answer.php": return answerSupport(q);
            case "admin/set_status.php": user(q.get("user_id")).status = q.getOrDefault("status", "1"); return OK;
            case "communities/messages/load_messages.php": return loadMessages(q);
            case "communities/messages/load_one_message.php": return loadOneMessage(q);
            case "communities/messages/create_message.php": return createMessage(q);
            case "communities/messages/upload_small_message_image.php": return upload("message", "small", image);
            case "communities/messages/upload_large_message_image.php": return upload("message", "large", image);
            case "communities/messages/like_message.php": return like(messages.get(num(q.get("message_id"))), q.get("user_id"), true);
            case "communities/messages/unlike_message.php": return like(messages.get(num(q.get("message_id"))), q.get("user_id"), false);
            case "communities/messages/delete_message.php": return deleteMessage(q);
            case "communities/messages/report_message.php": return report("message", q.get("message_id"), q.get("user_id"), null);
            case "communities/messages/repost_message.php": return repostMessage(q);
            case "communities/comments/load_comment.php": return loadComments(q);
            case "communities/comments/create_comment.php": return createComment(q);
            case "communities/comments/delete_comment.php": return deleteComment(q);
            case "communities/comments/report_comment.php": return report("comment", q.get("comment_id"), q.get("user_id"), null);
            case "communities/comments/like_comment.php": return like(comments.get(num(q.get("comment_id"))), q.get("user_id"), true);
            case "communities/comments/unlike_comment.php": return like(comments.get(num(q.get("comment_id"))), q.get("user_id"), false);
            case "communities/profiles/my_profile.php":
            case "communities/profiles/other_profile.php": return new JSONArray().put(profile(q.get("user_id"))).toString();
            case "communities/profiles/change_my_name.php": return changeName(q);
            case "communities/profiles/upload_small_image_profile.php": return upload("profile", "small", image);
            case "communities/profiles/upload_large_image_profile.php": return upload("profile", "large", image);
            case "communities/profiles/delete_profile_image.php": return deleteAvatar(q.get("user_id"));
            case "communities/groups/city_name.php": return loadCities(q);
            case "markers/load_markers.php": return loadMarkers(q);
            case "markers/create_marker.php": return createMarker(q);
            case "markers/confirm_marker.php": return confirmMarker(q, true);
            case "markers/unconfirm_marker.php": return confirmMarker(q, false);
            case "markers/set_speed.php": return setSpeed(q);
            case "markers/load_comment.php": return loadMarkerComments(q);
            case "markers/create_comment.php": return createMarkerComment(q);
            case "markers/delete_comment.php": return deleteMarkerComment(q);
            case "markers/repost_marker.php": return repostMarker(q);
            case "markers/upload_small_image.php": return upload("marker", "small", image);
            case "markers/upload_large_image.php": return upload("marker", "large", image);
            default: return null;
        }
    }

    // ---- users ----

    User user(String id) {
        String key = id == null ? "" : id.trim();
        return users.computeIfAbsent(key, User::new);
    }

    String nameOf(String id) {
        User u = users.get(id);
        return u == null ? "" : u.name;
    }

    /** user_reg.php and user_count.php send buildDeviceId = 12s + 1009324 (s = the device digits); the other calls send 4s + 8998522. */
    static String userIdFromRegId(String regId) {
        try {
            long x = Long.parseLong(regId.trim()) - 1009324;
            if (x % 12 == 0) return String.valueOf(x / 12 * 4 + 8998522);
        } catch (RuntimeException ignored) {
        }
        return regId;
    }

    private String userReg(Map<String, String> q) {
        User u = user(userIdFromRegId(q.getOrDefault("reg_id", "")));
        u.info.putAll(q);
        u.seen = now();
        // p != 0 makes the app store adsfrod = 1 (it then stops asking for the location): sent for banned users
        return arr(obj("p", "0".equals(u.status) ? 1 : 0, "nm", u.name, "ns", now()));
    }

    private String remember(Map<String, String> q, String idField) {
        User u = user(q.get(idField));
        q.forEach((k, v) -> { if (!k.equals(idField)) u.info.put(k, v); });
        return OK;
    }

    /** Users whose last known position (sent with user_count / load_markers) lies in the box, seen in the last 24 h. */
    private String userCount(Map<String, String> q) {
        double[] box = box(q);
        if (box == null) return NONE;
        seenAt(user(userIdFromRegId(q.getOrDefault("user_id", ""))), box);
        long since = now() - 24 * 3600;
        long count = users.values().stream().filter(u -> u.seen >= since && inBox(box, u.lat, u.lon)).count();
        return arr(obj("uc", String.valueOf(count)));
    }

    private void seenAt(User u, double[] box) {
        u.lat = box[0] + 0.32;   // Main builds the box as lat-0.32..lat+0.38, lng-0.37..lng+0.33
        u.lon = box[2] + 0.37;
        u.seen = now();
    }

    JSONObject profile(String id) {
        String key = id == null ? "" : id.trim();
        User u = users.getOrDefault(key, new User(key));
        int mc = 0, pc = 0, pcmm = 0, pl = 0, plmm = 0;
        for (Marker m : markers.values()) {
            if (m.author.equals(u.id)) { mc++; pcmm += m.confirmers.size(); }
            if (m.confirmers.contains(u.id)) pc++;
        }
        List<Set<String>> mine = new ArrayList<>(), all = new ArrayList<>();
        messages.values().forEach(m -> { all.add(m.likers); if (m.author.equals(u.id)) mine.add(m.likers); });
        comments.values().forEach(c -> { all.add(c.likers); if (c.author.equals(u.id)) mine.add(c.likers); });
        for (Set<String> s : all) if (s.contains(u.id)) pl++;
        for (Set<String> s : mine) plmm += s.size();
        return obj("nm", u.name, "mc", str(mc), "pc", str(pc), "pcmm", str(pcmm), "pl", str(pl), "plmm", str(plmm),
                "mr", str(mc + pc + pcmm + plmm), "usim", u.avatar ? "1" : "0",
                "lmun", nameOf(u.lastThanker), "lmui", u.lastThanker, "us", u.status);
    }

    private String changeName(Map<String, String> q) {
        User u = user(q.get("user_id"));
        String name = q.getOrDefault("user_name", "").trim();
        if (!name.isEmpty()) u.name = name; // the app sends "" when no new name was typed
        return new JSONArray().put(profile(u.id)).toString();
    }

    private String deleteAvatar(String id) {
        User u = user(id);
        u.avatar = false;
        images.remove("profile/small/" + u.id);
        images.remove("profile/large/" + u.id);
        return OK;
    }

    // ---- messages and their comments ----

    private String createMessage(Map<String, String> q) {
        String text = q.getOrDefault("text_message", "");
        User u = user(q.get("user_id"));
        if (text.trim().isEmpty() || "0".equals(u.status)) return NONE;
        Message m = new Message();
        m.id = nextMessage++;
        m.author = u.id;
        m.lat = dbl(q.get("lat"));
        m.lon = dbl(q.get("lon"));
        m.radius = num(q.get("radius"));
        m.vip = "1".equals(q.get("vip_stat"));
        m.text = text;
        m.time = now();
        messages.put(m.id, m);
        return arr(obj("mes_id", str(m.id)));
    }

    /** Rows oldest first; mode 0 the newest page, 1 the page after start_message, 2 the page before end_message. */
    private String loadMessages(Map<String, String> q) {
        String me = q.getOrDefault("id", "");
        double lat = dbl(q.get("lat")), lon = dbl(q.get("lon"));
        double km = Math.max(num(q.get("radius")), 1) * RADIUS_STEP_KM;
        boolean vip = "1".equals(q.get("vip_stat"));
        int mode = num(q.get("up_or_down")), start = num(q.get("start_message")), end = num(q.get("end_message"));
        List<Message> all = messages.values().stream()
                .filter(m -> m.vip == vip && (Double.isNaN(lat) || Double.isNaN(lon) || metres(lat, lon, m.lat, m.lon) <= km * 1000))
                .collect(Collectors.toList());
        List<Message> page;
        int below; // rm counts the rows older than the oldest one the app then holds
        if (mode == 1 && start > 0) {
            page = first(all.stream().filter(m -> m.id > start).collect(Collectors.toList()));
            below = end;
        } else if (mode == 2) {
            page = last(all.stream().filter(m -> m.id < end).collect(Collectors.toList()));
            below = page.isEmpty() ? end : page.get(0).id;
        } else {
            page = last(all);
            below = mode == 1 ? end : page.isEmpty() ? 0 : page.get(0).id;
        }
        long rm = all.stream().filter(m -> m.id < below).count();
        JSONArray rows = new JSONArray();
        for (Message m : page)
            rows.put(obj("ns", now(), "dt", m.time, "nm", nameOf(m.author), "ms", m.text, "mid", str(m.id),
                    "uid", numeric(m.author), "lc", m.likers.size(), "cc", commentCount(m.id), "rc", m.reposts,
                    "is", m.image ? 1 : 0, "rm", rm, "mynm", nameOf(me)));
        return rows.toString();
    }

    private String loadOneMessage(Map<String, String> q) {
        Message m = messages.get(num(q.get("message_id")));
        if (m == null) return NONE;
        return arr(obj("mid", str(m.id), "ms", m.text, "ns", now(), "dt", m.time, "uid", numeric(m.author), "nm", nameOf(m.author),
                "lc", m.likers.size(), "cc", commentCount(m.id), "rc", m.reposts, "is", m.image ? 1 : 0,
                "mynm", nameOf(q.getOrDefault("user_id", ""))));
    }

    private String like(Object item, String userId, boolean like) {
        Set<String> likers = item instanceof Message ? ((Message) item).likers : item instanceof Comment ? ((Comment) item).likers : null;
        if (likers == null) return NONE;
        String id = user(userId).id;
        if (like) likers.add(id); else likers.remove(id);
        return OK;
    }

    private String deleteMessage(Map<String, String> q) {
        Message m = messages.get(num(q.get("message_id")));
        if (m == null || !m.author.equals(user(q.get("user_id")).id)) return NONE;
        messages.remove(m.id);
        comments.values().removeIf(c -> c.messageId == m.id);
        images.remove("message/small/" + m.id);
        images.remove("message/large/" + m.id);
        return OK;
    }

    private String repostMessage(Map<String, String> q) {
        Message m = messages.get(num(q.get("message_id")));
        if (m == null) return NONE;
        m.reposts++;
        return OK;
    }

    private String report(String kind, String target, String reporter, Runnable also) {
        reports.add(new Report(kind, target == null ? "" : target, reporter == null ? "" : reporter, now()));
        if (also != null) also.run();
        return OK;
    }

    private long commentCount(int messageId) {
        return comments.values().stream().filter(c -> c.messageId == messageId).count();
    }

    private String createComment(Map<String, String> q) {
        Message m = messages.get(num(q.get("message_id")));
        String text = q.getOrDefault("comment_text", "");
        User u = user(q.get("user_id"));
        if (m == null || text.trim().isEmpty() || "0".equals(u.status)) return NONE;
        Comment c = new Comment();
        c.id = nextComment++;
        c.messageId = m.id;
        c.author = u.id;
        c.text = text;
        c.answerId = q.getOrDefault("answer_id", "");
        c.time = now();
        comments.put(c.id, c);
        return arr(obj("result", "1", "com_id", str(c.id)));
    }

    /** Rows oldest first; mode 0 the newest page, 1 the page before end_comment_id. */
    private String loadComments(Map<String, String> q) {
        String me = q.getOrDefault("user_id", "");
        int messageId = num(q.get("message_id")), end = num(q.get("end_comment_id"));
        boolean more = num(q.get("up_or_down")) == 1;
        List<Comment> all = comments.values().stream().filter(c -> c.messageId == messageId).collect(Collectors.toList());
        List<Comment> page = last(more ? all.stream().filter(c -> c.id < end).collect(Collectors.toList()) : all);
        int below = page.isEmpty() ? 0 : page.get(0).id;
        long rm = all.stream().filter(c -> c.id < below).count();
        JSONArray rows = new JSONArray();
        for (Comment c : page)
            rows.put(obj("ns", now(), "dt", c.time, "nm", nameOf(c.author), "ct", c.text, "mid", str(c.id),
                    "uid", numeric(c.author), "lc", c.likers.size(), "rm", rm, "mynm", nameOf(me)));
        return rows.toString();
    }

    private String deleteComment(Map<String, String> q) {
        Comment c = comments.get(num(q.get("comment_id")));
        if (c == null || !c.author.equals(user(q.get("user_id")).id)) return NONE;
        comments.remove(c.id);
        return OK;
    }

    // ---- markers ----

    private String loadMarkers(Map<String, String> q) {
        double[] box = box(q);
        if (box == null) return NONE;
        seenAt(user(q.get("user_id")), box);
        JSONArray rows = new JSONArray();
        for (Marker m : markers.values()) {
            if (!inBox(box, m.lat, m.lon)) continue;
            int confirmations = 1 + m.confirmers.size(); // the author counts as the first
            rows.put(obj("tp", m.type, "lt", m.lat, "ln", m.lon, "id", m.id, "sd", m.speed, "az", m.direction,
                    "nm", m.zone, "ps", m.section, "pp", 0, "h", (now() - m.touched) / 60,
                    "hs", m.rejecters.size() > confirmations ? 1 : 0, "cr", confirmations, "is", m.image ? 1 : 0,
                    "rc", m.reposts, "us_id", m.author, "us_nm", nameOf(m.author)));
        }
        return rows.toString();
    }

    private String createMarker(Map<String, String> q) {
        int type = num(q.get("pos_type"));
        double lat = dbl(q.get("pos_lat")), lon = dbl(q.get("pos_lon"));
        User u = user(q.get("user_id"));
        if (type <= 0 || Double.isNaN(lat) || Double.isNaN(lon) || "0".equals(u.status)) return NONE;
        Marker m = new Marker();
        m.id = nextMarker++;
        m.type = type;
        m.lat = lat;
        m.lon = lon;
        m.author = u.id;
        m.text = q.getOrDefault("string_text", "");
        m.time = m.touched = now();
        markers.put(m.id, m);
        return arr(obj("result", "1", "pos_id", str(m.id)));
    }

    /** confirm: a "yes" by another user (a thank to the author, refreshes the age); unconfirm: a "no", or delete by the author. */
    private String confirmMarker(Map<String, String> q, boolean yes) {
        Marker m = markers.get(num(q.get("pos_id")));
        if (m == null) return NONE;
        String id = user(q.get("user_id")).id;
        if (!yes && id.equals(m.author)) {
            markers.remove(m.id);
            images.remove("marker/small/" + m.id);
            images.remove("marker/large/" + m.id);
        } else if (yes && !id.equals(m.author)) {
            m.rejecters.remove(id);
            if (m.confirmers.add(id)) user(m.author).lastThanker = id;
            m.touched = now();
        } else if (!yes) {
            m.confirmers.remove(id);
            m.rejecters.add(id);
        }
        return OK;
    }

    private String setSpeed(Map<String, String> q) {
        Marker m = markers.get(num(q.get("pos_id")));
        if (m == null) return NONE;
        m.speed = num(q.get("pos_speed"));
        return OK;
    }

    private String repostMarker(Map<String, String> q) {
        Marker m = markers.get(num(q.get("pos_id")));
        if (m == null) return NONE;
        m.reposts++;
        return OK;
    }

    /** The marker sheet's slots 1..10 are the rows of this list: the 10 newest comments, oldest first. */
    private List<Comment> markerSlots(Marker m) {
        return m.comments.subList(Math.max(0, m.comments.size() - MARKER_COMMENT_SLOTS), m.comments.size());
    }

    private String loadMarkerComments(Map<String, String> q) {
        Marker m = markers.get(num(q.get("pos_id")));
        JSONArray rows = new JSONArray();
        if (m != null)
            for (Comment c : markerSlots(m))
                rows.put(obj("ns", now(), "dt", c.time, "mid", str(c.id), "uid", c.author, "nm", nameOf(c.author), "ct", c.text));
        return rows.toString();
    }

    private String createMarkerComment(Map<String, String> q) {
        Marker m = markers.get(num(q.get("pos_id")));
        String text = q.getOrDefault("comment_text", "");
        User u = user(q.get("user_id"));
        if (m == null || text.trim().isEmpty() || "0".equals(u.status)) return NONE;
        Comment c = new Comment();
        c.id = nextComment++;
        c.messageId = -m.id;
        c.author = u.id;
        c.text = text;
        c.time = now();
        m.comments.add(c);
        return arr(obj("result", "1", "com_id", str(c.id)));
    }

    private String deleteMarkerComment(Map<String, String> q) {
        Marker m = markers.get(num(q.get("comment_id")));   // the app sends the marker id here
        int slot = num(q.get("comment_pos"));
        if (m == null) return NONE;
        List<Comment> slots = markerSlots(m);
        if (slot < 1 || slot > slots.size() || !slots.get(slot - 1).author.equals(user(q.get("user_id")).id)) return NONE;
        m.comments.remove(slots.get(slot - 1));
        return OK;
    }

    // ---- images ----

    /** The file name of the part "image" is "{id}.{ext}"; the bytes are kept and served as images/{kind}/{size}/{id}.jpg. */
    private String upload(String kind, String size, AppServer.Part image) {
        if (image == null || image.data.length == 0 || image.filename == null) return FAILED;
        String name = image.filename.substring(image.filename.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (kind.equals("message")) {
            Message m = messages.get(num(id));
            if (m == null) return FAILED;
            m.image = true;
        } else if (kind.equals("marker")) {
            Marker m = markers.get(num(id));
            if (m == null) return FAILED;
            m.image = true;
        } else {
            if (id.trim().isEmpty()) return FAILED;
            id = user(id).id;
            users.get(id).avatar = true;
        }
        images.put(kind + "/" + size + "/" + id, image.data);
        return OK;
    }

    public synchronized byte[] image(String key) {
        return images.get(key);
    }

    // ---- support (Tech_Activity) ----

    private String createSupport(Map<String, String> q) {
        String text = q.getOrDefault("string_text", "");
        if (text.trim().isEmpty()) return NONE;
        Support s = new Support();
        s.user = user(q.get("user_id")).id;
        s.text = text;
        s.time = now();
        s.info.putAll(q);
        support.add(s);
        return OK;
    }

    /** us1..us10: the user's 10 latest support messages, oldest first; adm1..adm10: the answers ("" = none yet). */
    private String supportHistory(String userId) {
        String id = user(userId).id;
        List<Support> mine = support.stream().filter(s -> s.user.equals(id)).collect(Collectors.toList());
        mine = mine.subList(Math.max(0, mine.size() - 10), mine.size());
        JSONObject row = new JSONObject();
        for (int i = 1; i <= 10; i++) {
            put(row, "us" + i, i <= mine.size() ? mine.get(i - 1).text : "");
            put(row, "adm" + i, i <= mine.size() ? mine.get(i - 1).answer : "");
        }
        return new JSONArray().put(row).toString();
    }

    /** Not called by the app: lets a test (or a person at the server) answer the user's oldest unanswered request. */
    private String answerSupport(Map<String, String> q) {
        String id = user(q.get("user_id")).id;
        for (Support s : support)
            if (s.user.equals(id) && s.answer.isEmpty()) {
                s.answer = q.getOrDefault("string_text", "");
                return OK;
            }
        return NONE;
    }

    // ---- cities ----

    /** Cities nearest first (dist = metres from lat/lon); mode 1 continues after dist_up, the dist of the last row shown. */
    private String loadCities(Map<String, String> q) {
        double lat = dbl(q.get("lat")), lon = dbl(q.get("lon"));
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        long after = num(q.get("up_or_down")) == 1 ? (long) Math.max(0, dbl(q.get("dist_up"))) : -1;
        List<long[]> found = new ArrayList<>(); // {distance, index}
        for (int i = 0; i < cities.size(); i++) {
            City c = cities.get(i);
            long ds = Double.isNaN(lat) || Double.isNaN(lon) ? 0 : Math.round(metres(lat, lon, c.lat, c.lon));
            if (c.name.toLowerCase(Locale.ROOT).contains(search) && ds > after) found.add(new long[]{ds, i});
        }
        found.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        JSONArray rows = new JSONArray();
        for (long[] f : found.subList(0, Math.min(PAGE, found.size()))) {
            City c = cities.get((int) f[1]);
            rows.put(obj("id", c.id, "nm", c.name, "lat", c.lat, "lon", c.lon, "dist", str(f[0]), "rm", Math.max(0, found.size() - PAGE)));
        }
        return rows.toString();
    }

    static List<City> loadCities() {
        List<City> list = new ArrayList<>();
        String text;
        try (InputStream in = ServerData.class.getResourceAsStream("cities.csv")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                Path p = Paths.get(System.getProperty("server.cities", "stubs/server/cities.csv"));
                if (!Files.exists(p)) p = Paths.get(System.getProperty("user.dir")).resolve("../main/stubs/server/cities.csv");
                text = Files.exists(p) ? Files.readString(p) : "";
            }
        } catch (IOException e) {
            text = "";
        }
        for (String line : text.split("\n")) {
            String[] f = line.trim().split(";");
            if (f.length == 4 && !line.startsWith("#"))
                list.add(new City(Integer.parseInt(f[0]), f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3])));
        }
        return list;
    }

    // ---- helpers ----

    synchronized int shortLink(String longLink) {
        shortLinks.add(longLink);
        return shortLinks.size();
    }

    synchronized String longLink(int n) {
        return n >= 1 && n <= shortLinks.size() ? shortLinks.get(n - 1) : null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double[] box(Map<String, String> q) {
        double[] b = {dbl(q.get("pos_lat_diap1")), dbl(q.get("pos_lat_diap2")), dbl(q.get("pos_lon_diap1")), dbl(q.get("pos_lon_diap2"))};
        for (double v : b) if (Double.isNaN(v)) return null;
        return b;
    }

    private static boolean inBox(double[] b, double lat, double lon) {
        return lat >= b[0] && lat <= b[1] && lon >= b[2] && lon <= b[3];
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> first(List<T> l) {
        return l.subList(0, Math.min(PAGE, l.size()));
    }

    private static <T> List<T> last(List<T> l) {
        return l.subList(Math.max(0, l.size() - PAGE), l.size());
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    /** Author ids as JSON numbers, so getLong keeps all digits (a numeric string would go through a double); non-numeric ids give 0. */
    private static long numeric(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String arr(JSONObject row) {
        return new JSONArray().put(row).toString();
    }
}
