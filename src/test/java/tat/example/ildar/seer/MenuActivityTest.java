/*
 * Robolectric tests for the menu and help screens. One test builds Menu_Activity with a "server"
 * extra of 2 and clicks each entry, found by its visible text through TestSupport.findByText.
 * After each click it reads the next started intent from the activity's shadow and checks the
 * target class and extras. The other test checks the text Help_Activity shows.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void eachMenuButtonStartsTheActivityItNames() {
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class,
                new Intent().putExtra("server", 2)).setup().get();
        // labels and targets are parallel arrays: the entry at index i of labels must open the
        // class at index i of targets, so both must change together.
        int[] labels = {R.string.menu_about, R.string.menu_help, R.string.menu_remove_ads, R.string.menu_support,
                R.string.menu_settings, R.string.menu_privacy, R.string.menu_profile};
        Class<?>[] targets = {About_Activity.class, Help_Activity.class, Pay_Activity.class, Tech_Activity.class,
                Preference_Activity.class, Privacy_Activity.class, My_Profile_Activity.class};
        for (int i = 0; i < labels.length; i++) {
            TestSupport.findByText(menu.getWindow().getDecorView(), menu.getString(labels[i])).performClick();
            // Each click is read back before the next one, so the intent taken here is the one
            // this click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // Only the profile screen is expected to receive the incoming server value 2; for
            // every other target getIntExtra("server", 0) must return 0.
            assertEquals(targets[i] == My_Profile_Activity.class ? 2 : 0, started.getIntExtra("server", 0));
        }
        TestSupport.findByText(menu.getWindow().getDecorView(), menu.getString(R.string.menu_tell_friends)).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Tell-friends wraps a send intent in a chooser, so the shared text is read from the
        // chooser's EXTRA_INTENT, not from the started intent itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.tell_message_text)));
        TestSupport.findByText(menu.getWindow().getDecorView(), menu.getString(R.string.menu_group)).performClick();
        // The group entry must start an intent whose data string is exactly this page address.
        assertEquals("https://www.facebook.com/example.page", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpShowsTheFaq() {
        Help_Activity help = Robolectric.buildActivity(Help_Activity.class, new Intent()).setup().get();
        // textView4 on the help screen must show exactly the faq2 string resource.
        assertEquals(help.getString(R.string.faq2), ((TextView) help.findViewById(R.id.textView4)).getText().toString());
    }
}
