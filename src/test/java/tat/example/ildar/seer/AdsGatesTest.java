/*
 * Robolectric tests of Main_Activity's ad and payment gates against a local AppServer on port
 * 8080, with BillingClient holding no purchase unless a test adds one. Each test launches Main on
 * a paywall launch count and expects Pay_Activity to be started. It then pauses and resumes Main
 * so that Main queries billing, and checks whether a banner and an interstitial appear. The result
 * depends on the installer name, the default locale, a stored purchase and the server's status
 * flag; setUp and tearDown reset the server, the locale and the test purchases so the tests stay
 * independent.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

import server.AppServer;

/** Main's ad and pay gates (notes main-activity.md §7) with the billing stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AdsGatesTest {
    private AppServer s;
    private Locale saved;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        s = AppServer.start(8080);
        // The default locale is process-wide and each test changes it, so it is saved here and
        // restored in tearDown.
        saved = Locale.getDefault();
        // Main's CustomizedExceptionHandler hands on to this one: failures on its worker threads get printed
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // ANDROID_ID is set to the same value before every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        s.stop();
        Locale.setDefault(saved);
        // Without this, the subscription added in aSubscriberGetsNoAdsAndTheMenuOpensAtOnce would
        // make later tests see a paid user.
        BillingClient.clearTestPurchases();
    }

    /** A launch on the paywall's count: Main opens Pay_Activity; on coming back it asks billing (§7.5, §7.7). */
    private ActivityController<Main_Activity> startAtPaywall(Locale locale, String installer, int launch) {
        Locale.setDefault(locale);
        // A null installer name is how these tests model an install from outside the store.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        MainStartTest.launch(launch);
        ActivityController<Main_Activity> c = MainStartTest.start(MainStartTest.launcher());
        Main_Activity a = c.get();
        // Main works on other threads, so the test polls until Main is either muted or has built
        // its billing client, and only then reads the started activity.
        TestSupport.waitFor(() -> a.isMuted || a.billingClient != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Pay_Activity.class.getName(), pay.getComponent().getClassName());
        return c;
    }

    /**
     * Pausing and resuming stands for the return from Pay_Activity; once billing answers either
     * way, a further 700 ms lets the replies that follow it arrive.
     */
    private static Main_Activity backFromPay(ActivityController<Main_Activity> c) {
        c.pause().resume();
        Main_Activity a = c.get();
        TestSupport.waitFor(() -> a.noPurchases || a.purchased);
        long end = System.currentTimeMillis() + 700;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        return a;
    }

    @Test
    public void unpaidStoreUserInRussiaGetsBannerAndInterstitialUntilTheSecondAdClick() {
        Main_Activity a = backFromPay(startAtPaywall(new Locale("ru", "RU"), "com.android.vending", 1));
        assertTrue(a.isBillingError);
        assertFalse(a.purchased);
        TestSupport.waitFor(() -> a.adView != null && a.adsController != null);
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", a.adView.getAdUnitId());
        // adsfrod 0 goes with ads being shown here; the banned case below expects 1 and no ads.
        assertEquals(0, a.preferences.getInt("adsfrod", -1));
        // the menu button shows the interstitial first; closing it opens Menu_Activity with its extras
        a.findViewById(R.id.buttonMenu).performClick();
        // The interstitial is a dialog: once agreementAccepted turns true, the latest dialog is
        // dismissed, and only then does Main open the menu.
        TestSupport.waitFor(() -> a.agreementAccepted);
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.waitFor(() -> a.menuOpened);
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(Menu_Activity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("server", 0));
        // This user gets the server extra 1 and no eea_user extra.
        assertFalse(menu.hasExtra("eea_user"));
        // one interstitial per session: the next menu press opens the menu at once
        a.findViewById(R.id.buttonMenu).performClick();
        assertEquals(Menu_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // two ad opens are reported to users/ads_open.php; the second hides the banner
        a.adView.performClick();
        // Each ad click is reported to the server, so the test waits on the server's adsOpened
        // count; after one click the banner is still visible.
        TestSupport.waitFor(() -> s.data().users.containsKey(MainStartTest.ME) && s.data().users.get(MainStartTest.ME).adsOpened == 1);
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        a.adView.performClick();
        TestSupport.waitFor(() -> s.data().users.get(MainStartTest.ME).adsOpened == 2);
        assertEquals(View.GONE, a.adView.getVisibility());
    }

    @Test
    public void aSubscriberGetsNoAdsAndTheMenuOpensAtOnce() throws Exception {
        BillingClient.addTestPurchase("subs", new Purchase("{\"purchaseToken\":\"t\",\"purchaseTime\":1700000000000,\"productIds\":[\"subs_1_year_dps\"]}", "sig"));
        Main_Activity a = backFromPay(startAtPaywall(new Locale("ru", "RU"), "com.android.vending", 10));
        // Launch 10 with a stored subs purchase, which billing reports as purchased.
        assertTrue(a.purchased);
        assertFalse(a.isBillingError);
        // A subscriber gets no ad objects at all, so both stay null rather than hidden.
        assertNull(a.adView);
        assertNull(a.adsController);
        a.findViewById(R.id.buttonMenu).performClick();
        assertEquals(Menu_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideloadedForeignOrServerFlaggedUsersGetNoAds() {
        // installed outside the store
        Main_Activity a = backFromPay(startAtPaywall(new Locale("ru", "RU"), null, 1));
        assertTrue(a.isBillingError);
        assertNull(a.adView);
        // outside ru_RU
        a = backFromPay(startAtPaywall(Locale.US, "com.android.vending", 2));
        assertTrue(a.isBillingError);
        assertNull(a.adView);
        // the server's p flag (a banned user) stores adsfrod = 1 before billing answers
        s.call("admin/set_status.php", Map.of("user_id", MainStartTest.ME, "status", "0"));
        ActivityController<Main_Activity> c = startAtPaywall(new Locale("ru", "RU"), "com.android.vending", 3);
        // Only this launch is given a location (55.75, 37.61), and the test waits for adsfrod to
        // reach 1 before backFromPay asks billing, so the flag is already set when billing
        // answers.
        MainStartTest.fix(c.get(), 55.75, 37.61);
        Main_Activity b = c.get();
        TestSupport.waitFor(() -> b.preferences.getInt("adsfrod", -1) == 1);
        a = backFromPay(c);
        assertTrue(a.isBillingError);
        assertNull(a.adView);
        assertNull(a.adsController);
    }
}
