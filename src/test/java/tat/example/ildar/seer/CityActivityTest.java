/*
 * Robolectric tests of City_Activity against the local server from MessageActivityTest, opened
 * with server 2, a location near 55.79, 49.12 and pay status 1. City_Activity.cities is static, so
 * its rows outlive an activity instance. The tests poll the list size, the loading flag and the
 * progress bar because replies arrive on other threads.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** City_Activity: the city list with the current-location row, search, clear, paging, opening a city. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private AppServer s;

    @Before
    public void setUp() {
        s = MessageActivityTest.startServer();
    }

    @After
    public void tearDown() {
        // The unreachable-server test stops the server itself and sets s to null.
        if (s != null) {
            s.stop();
        }
        // cities is static, so it is cleared here; otherwise the next test would start with these
        // rows.
        City_Activity.cities.clear();
    }

    private static City_Activity open() {
        return Robolectric.buildActivity(City_Activity.class, new Intent().putExtra("server", 2)
                .putExtra("lat", "55.79").putExtra("lon", "49.12").putExtra("paystatus", 1)).setup().get();
    }

    /** Lets any reply still on its way arrive. */
    private static void settle() {
        // Waits 700 ms of wall time whatever the state, so late replies can change the list before
        // the next assertion.
        long end = System.currentTimeMillis() + 700;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static String name(int i) {
        return City_Activity.cities.get(i).name;
    }

    @Test
    public void listStartsWithTheCurrentLocationThenNearestCitiesAndATapOpensThatCitysMessages() {
        City_Activity c = open();
        // 31 rows: the current-location row plus a first page of 30 cities.
        TestSupport.waitFor(() -> City_Activity.cities.size() == 31 && c.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(0, City_Activity.cities.get(0).cityId);
        assertEquals(c.getString(R.string.city_in_the_now_location), name(0));
        View kazan = c.adapter.getView(1, null, c.cityListView);
        assertEquals("Kazan", ((TextView) kazan.findViewById(R.id.cityName)).getText().toString());

        // The click on the row view carries that city's coordinates, along with the activity's
        // server and paystatus extras, into Message_Activity.
        kazan.performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(Message_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("55.7963", open.getStringExtra("lat"));
        assertEquals("49.1088", open.getStringExtra("lon"));
        assertEquals(2, open.getIntExtra("server", 0));
        assertEquals(1, open.getIntExtra("paystatus", 0));
    }

    @Test
    public void reopeningTheScreenBeforeTheFirstListArrivedKeepsOneCopyOfEachRow() {
        // This first instance is destroyed before its list arrives, but its reply can still reach
        // the static cities list; exactly 31 rows after settle shows no row was added twice.
        Robolectric.buildActivity(City_Activity.class, new Intent().putExtra("server", 2)
                .putExtra("lat", "55.79").putExtra("lon", "49.12")).create().destroy();
        City_Activity c = open();
        TestSupport.waitFor(() -> City_Activity.cities.size() >= 31 && !c.loading);
        settle();
        assertEquals(31, City_Activity.cities.size());
    }

    @Test
    public void searchStartsAtThreeLettersClearRestoresTheListAndScrollingLoadsTheNextPage() {
        City_Activity c = open();
        TestSupport.waitFor(() -> City_Activity.cities.size() == 31);
        c.cityNameInput.setText("Ka");
        settle();
        // Two letters start no search, so the list is unchanged.
        assertEquals(31, City_Activity.cities.size());
        c.cityNameInput.setText("kaz");
        // kaz matches Kazan and Vladikavkaz, which sit at rows 1 and 2 of the 3.
        TestSupport.waitFor(() -> City_Activity.cities.size() == 3 && !c.loading);
        assertEquals("Kazan", name(1));
        assertEquals("Vladikavkaz", name(2));

        c.findViewById(R.id.clearInput).performClick();
        TestSupport.waitFor(() -> City_Activity.cities.size() >= 31 && !c.loading);
        settle();
        assertEquals("", c.cityNameInput.getText().toString());
        assertEquals(31, City_Activity.cities.size());

        ListView lv = c.cityListView;
        // The ListView needs a measured 480 by 800 size before scrolling takes effect; layout is
        // repeated after setSelection so the new position is applied.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        lv.setSelection(25);
        lv.layout(0, 0, 480, 800);
        // 31 + 30 = 61, and 61 distinct names show the second page repeats no row.
        TestSupport.waitFor(() -> City_Activity.cities.size() == 61 && !c.loading);
        assertEquals(61, City_Activity.cities.stream().map(x -> x.name).distinct().count());
    }

    @Test
    public void anUnreachableServerGivesTheNoNetworkToastAndHidesTheProgress() {
        s.stop();
        s = null;
        City_Activity c = open();
        TestSupport.waitFor(() -> c.getString(R.string.toast_not_network).equals(MessageActivityTest.toast()));
        TestSupport.waitFor(() -> !c.loading && c.progressBar.getVisibility() != View.VISIBLE);
        // With no server, only the current-location row remains.
        assertEquals(1, City_Activity.cities.size());
    }
}
