package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the app's own HTTP server (not available here): the HTTP side, on 127.0.0.1. POST
 * base + "users/...", "markers/...", "communities/..." .php paths (multipart/form-data or urlencoded)
 * are answered by {@link ServerData}; GET images/{profile|message|marker}/{small|large}/{id}.jpg and
 * profile_images/small/{id}.jpg serve uploaded images; POST .../v1/shortLinks stands in for the
 * Dynamic Links short-link service, and GET l/{n} redirects to the long link.
 * Start: {@code AppServer.start(port)} (0 = any free port), or {@code java server.AppServer [port]}.
 */
public final class AppServer {
    /** A file part of a multipart body. */
    public static final class Part {
        public final String filename, contentType;
        public final byte[] data;
        Part(String filename, String contentType, byte[] data) {
            this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final ServerData data = new ServerData();
    private boolean log;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The stored data, for tests that look at what the app sent. */
    public ServerData data() {
        return data;
    }

    /** Runs an endpoint without HTTP (e.g. to add another user's message in a test); returns its JSON reply. */
    public String call(String path, Map<String, String> fields) {
        return data.handle(path, new HashMap<>(fields), null);
    }

    /** The same with an "image" file part named fileName ("{id}.jpg"). */
    public String call(String path, Map<String, String> fields, String fileName, byte[] image) {
        return data.handle(path, new HashMap<>(fields), new Part(fileName, "image/*", image));
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        System.out.println(s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (log) System.out.println(method + " /" + path);
            if (method.equals("GET") || method.equals("HEAD")) {
                Matcher img = Pattern.compile("(?:images/(profile|message|marker)/(small|large)|profile_images/(small))/([^/]+)\\.jpg").matcher(path);
                Matcher link = Pattern.compile("l/(\\d+)").matcher(path);
                if (img.matches()) {
                    String kind = img.group(1) != null ? img.group(1) + "/" + img.group(2) : "profile/small";
                    byte[] jpg = data.image(kind + "/" + img.group(4));
                    if (jpg != null) send(ex, 200, "image/jpeg", method.equals("HEAD") ? new byte[0] : jpg);
                    else send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (link.matches() && data.longLink(Integer.parseInt(link.group(1))) != null) {
                    ex.getResponseHeaders().set("Location", data.longLink(Integer.parseInt(link.group(1))));
                    ex.sendResponseHeaders(302, -1);
                    return;
                }
            }
            // The Firebase Dynamic Links short-link API expects an API key as the "key" query
            // parameter; this stub matches on the path alone and ignores any query, so a request
            // without a key is still answered.
            if (method.equals("POST") && path.endsWith("v1/shortLinks")) {
                // The real API accepts either a "longDynamicLink" string or a "dynamicLinkInfo"
                // object. This stub reads only "longDynamicLink", so a body that uses
                // "dynamicLinkInfo" makes getString throw, and the catch below answers it with
                // status 500 instead of a short link.
                String longLink = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("longDynamicLink");
                // The real service's reply also carries "previewLink" and can carry "warning"
                // entries, and it honours the request's "suffix" option. This stub ignores that
                // option and replies with "shortLink" alone. The link is a sequential number under
                // this server's own base URL: the first link stored becomes l/1, the second l/2.
                JSONObject reply = new JSONObject().put("shortLink", baseUrl() + "l/" + data.shortLink(longLink));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Part> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), fields);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
            Part image = files.containsKey("image") ? files.get("image") : files.values().stream().findFirst().orElse(null);
            String reply = data.handle(path, fields, image);
            if (reply == null) send(ex, 404, "text/plain", ("no endpoint /" + path).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            if (log && reply != null) System.out.println("  " + fields + (image != null ? " +image " + image.filename : "") + " -> " + reply);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseQuery(String query, Map<String, String> fields) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data (text fields and file parts) or application/x-www-form-urlencoded. */
    static void parseBody(String contentType, byte[] body, Map<String, String> fields, Map<String, Part> files) {
        if (contentType == null) return;
        String type = contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            return;
        }
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!type.startsWith("multipart/") || !b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            while (start < body.length && (body[start] == '\r' || body[start] == '\n')) start++;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int gap = 4;
            if (headersEnd < 0 || headersEnd > end) {
                headersEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                gap = 2;
            }
            if (headersEnd >= 0 && headersEnd <= end) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, Math.min(headersEnd + gap, end), end);
                String name = header(headers, "(?i)\\bname=\"([^\"]*)\""), filename = header(headers, "(?i)filename=\"([^\"]*)\"");
                if (name != null && filename != null)
                    files.put(name, new Part(filename, header(headers, "(?im)^content-type:\\s*(\\S+)"), content));
                else if (name != null)
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
