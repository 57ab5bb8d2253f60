/*
 * Robolectric tests of the terms, preference, privacy, pay and support screens, each run against
 * an AppServer started on port 8080 for that test. press clicks a button of whichever dialog was
 * shown last and idles the main looper so the click's handler runs. The tests check the
 * accepted-terms flag in mysettings, the default preferences and edits to them, and a consent
 * reset that happens only on OK. They also check the prices and the refused and completed
 * purchases through BillingClient's test purchases, and a support request that reaches the server
 * with the admin answer shown in the history.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.AppServer;

/** The terms, preference, privacy, pay and support screens: Terms_Of_Use, Preference, Privacy, Pay and Tech. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private AppServer s;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        s.stop();
        // Test purchases are static in BillingClient, so they are cleared after each test, or a
        // purchase added in one test would make later Pay screens paid.
        BillingClient.clearTestPurchases();
    }

    /** Presses a button of the latest dialog; the dialog hands the press on through the main looper. */
    private static void press(int which) {
        // The latest dialog may be an androidx AlertDialog or a framework one, as preference
        // dialogs are, and both take the same DialogInterface button constants.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsOfUseAcceptStoresTermsofuseInMysettings() {
        Terms_Of_Use_Activity t = Robolectric.buildActivity(Terms_Of_Use_Activity.class).setup().get();
        View accept = t.findViewById(R.id.buttonAccept);
        accept.performClick();
        // Accepting stores termsofuse as 1 in the mysettings preferences and hides the button; 0
        // is only the fallback when the key is absent.
        assertEquals(1, t.getSharedPreferences("mysettings", 0).getInt("termsofuse", 0));
        assertEquals(View.GONE, accept.getVisibility());
    }

    @Test
    public void preferenceScreenEditsTheDefaultPrefsThatSettingsInitTaskReads() {
        Preference_Activity p = Robolectric.buildActivity(Preference_Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(p);
        // The defaults before any click are Voice true, PorogSkorosti false and
        // EdinicaIzmereniaSkorosti 1.
        assertTrue(prefs.getBoolean("Voice", false));
        assertFalse(prefs.getBoolean("PorogSkorosti", true));
        assertEquals("1.", prefs.getString("EdinicaIzmereniaSkorosti", null));
        // List positions 1 and 3 toggle Voice and PorogSkorosti; the positions follow the order of
        // the preference screen's rows.
        p.getListView().performItemClick(null, 1, 1);
        p.getListView().performItemClick(null, 3, 3);
        assertFalse(prefs.getBoolean("Voice", true));
        assertTrue(prefs.getBoolean("PorogSkorosti", false));

        // Position 4 opens the RazmerSkorosti edit dialog, and the text typed into its EditText is
        // saved when OK is pressed.
        p.getListView().performItemClick(null, 4, 4);
        ((EditTextPreference) p.findPreference("RazmerSkorosti")).getEditText().setText("60");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("60", prefs.getString("RazmerSkorosti", "0"));
        // Position 5 opens the unit list, and picking its entry at index 2 stores 3.
        p.getListView().performItemClick(null, 5, 5);
        android.app.AlertDialog ld = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ld.getListView().performItemClick(null, 2, 2);
        ld.dismiss(); // ListPreference posts this dismiss to the dialog's decor view, which Robolectric does not run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.", prefs.getString("EdinicaIzmereniaSkorosti", "1."));
    }

    @Test
    public void privacyResetSetsConsentUnknownOnlyOnOk() {
        Privacy_Activity p = Robolectric.buildActivity(Privacy_Activity.class).setup().get();
        p.findViewById(R.id.buttonResetPrivacy).performClick();
        // Cancel leaves no toast; the null check holds because no toast was shown earlier in this
        // test.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(ShadowToast.getTextOfLatestToast());

        p.findViewById(R.id.buttonResetPrivacy).performClick();
        // OK shows privacy_status_removed and sets the consent status to UNKNOWN.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(p.getString(R.string.privacy_status_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(p).getConsentStatus());
    }

    @Test
    public void payShowsPricesRefusedPurchaseGivesNoPayStatAndAPurchaseGivesPayStat1() throws Exception {
        Pay_Activity p = Robolectric.buildActivity(Pay_Activity.class).setup().get();
        // The billing client posts its setup and query answers to the main looper, so the looper
        // is idled before the prices are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The year price is $39.99 and the month price $4.99 in BillingClient. 39.99/12 is about
        // 3.33 a month, and 3.33 against 4.99 is about 33% less.
        assertEquals("$ 3.33/" + p.getString(R.string.month_text), p.perMonth1YearView.getText().toString());
        assertEquals("-33%", p.salePercentView.getText().toString());
        assertEquals(View.INVISIBLE, p.progressBar.getVisibility());

        // Choosing the month layout sets payStatus to 1, and the year layout sets it to 12.
        p.layout1Month.performClick();
        assertEquals(1, p.payStatus);
        // The purchase is added after this screen has already queried, so it only affects the
        // second Pay_Activity built below.
        BillingClient.addTestPurchase("subs", new Purchase("{\"purchaseToken\":\"t\",\"purchaseTime\":1700000000000,"
                + "\"productIds\":[\"subs_1_year_dps\"]}", "sig"));
        // The flow is answered with USER_CANCELED, so the screen sets no result intent and keeps
        // the pay button visible.
        p.findViewById(R.id.buttonPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());
        assertNull(shadowOf(p).getResultIntent());
        assertEquals(View.VISIBLE, p.payButton.getVisibility());
        p.layout1Year.performClick();
        assertEquals(12, p.payStatus);
        p.findViewById(R.id.buttonBack).performClick();
        assertTrue(p.isFinishing());

        // This screen's purchase query returns the subs_1_year_dps purchase, so after setup it
        // reports RESULT_OK with payStat 1 and hides the pay button.
        Pay_Activity paid = Robolectric.buildActivity(Pay_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertEquals(1, shadowOf(paid).getResultIntent().getIntExtra("payStat", 0));
        assertTrue(paid.benefitsView.getText().toString().contains(paid.getString(R.string.pay_button_1year)));
        assertEquals(View.GONE, paid.payButton.getVisibility());
    }

    @Test
    public void techSupportRequestReachesTheServerAndTheHistoryShowsItWithTheAnswer() {
        Tech_Activity t = Robolectric.buildActivity(Tech_Activity.class).setup().get();
        // The support button opens a dialog whose inputField takes the request text, sent with the
        // positive button.
        t.findViewById(R.id.buttonSupport).performClick();
        t.inputField.setText("Where are the cameras?");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(t.getString(R.string.send_support_toast), ShadowToast.getTextOfLatestToast());
        // The history line puts userName before the request, and the server keeps the request with
        // the device id as its user.
        TestSupport.waitFor(() -> t.user1TextView.getText().toString().equals(t.userName + " Where are the cameras?"));
        assertEquals("Where are the cameras?", s.data().support.get(0).text);
        assertEquals(Tech_Activity.getDeviceId(t), s.data().support.get(0).user);

        // Posts an admin answer for this device, so the next history load shows it after
        // supportTitle.
        s.call("admin/tech_answer.php", Map.of("user_id", Tech_Activity.getDeviceId(t), "string_text", "Everywhere"));
        t.findViewById(R.id.buttonSupport).performClick();
        t.inputField.setText("Thanks");
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> t.user2TextView.getText().toString().equals(t.userName + " Thanks"));
        assertEquals(t.supportTitle + "Everywhere", t.admin1TextView.getText().toString());
    }
}
