/*
 * Robolectric tests of the home screen, opened from the package's launch intent. Setup forces the
 * static MainActivity.language to "en", because that value outlives each activity and each test.
 * Buttons are found by visible label through a depth-first search of the decor view. tap and
 * assertSettingsMenu are package-visible, so WebViewActivityTest reuses them.
 */
package com.norsarel.quatavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatavel.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The page extra is this prefix, the page key and "&lang=" with the current language.
     */
    private static final String SITE = "http://localhost:8080/quatavel/main.htm?page=";

    private MainActivity activity;

    @Before
    public void startFromLauncher() {
        MainActivity.language = "en";
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // Confirms that the launcher entry resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Taps the button that carries the label and returns what it started. */
    static Intent tap(Activity activity, String label) {
        Button button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        button.performClick();
        // Returns null if the click started nothing; each call consumes one recorded intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertSettingsMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        // onCreateOptionsMenu must return true for the menu to show, and Settings must be its
        // first item.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
    }

    /**
     * Searches depth first in child order and returns the first match, or null if none;
     * contentEquals compares the text's characters whatever CharSequence type the button holds.
     */
    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startsInEnglishWithItsMenu() {
        assertNotNull(activity.findViewById(R.id.btn_language_ar));
        // The English layout offers only the switch to Arabic.
        assertNull(activity.findViewById(R.id.btn_language_en));
        assertSettingsMenu(activity);
    }

    @Test
    public void sitePagesOpenInTheWebView() {
        String[][] pages = {
            {"Book a Flight", "flightBooking"}, {"Manage My Booking", "manageBooking"},
            {"Flight Status", "flightStatus"}, {"Timetable", "timeTable"}, {"Travel Alerts", "travelAlerts"},
            {"e-Newsletter", "eNewsLetter"}, {"Contact Information", "contactInfo"}, {"More", "more"},
            {"Terms", "terms"}};
        for (String[] page : pages) {
            Intent started = tap(activity, page[0]);
            // Resolving the intent checks that it targets WebViewActivity, whatever form the
            // intent takes.
            assertEquals(WebViewActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
            // For example, "Timetable" gives SITE + "timeTable&lang=en".
            assertEquals(SITE + page[1] + "&lang=en", started.getStringExtra(MainActivity.PAGE));
        }
    }

    @Test
    public void outsideLinksGoToOtherApps() {
        String[][] links = {
            {"Mobile Check-in", "checkin"}, {"Facebook", "facebook"}, {"Twitter", "twitter"},
            {"YouTube", "youtube"}, {"View Full Site", "en"}};
        for (String[] link : links) {
            Intent started = tap(activity, link[0]);
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("http://localhost:8080/" + link[1], started.getDataString());
        }
    }

    @Test
    public void languageButtonSwapsLayoutAndLaterPages() {
        // The tap sets the static language and swaps the layout; the intent it returns is not
        // checked.
        tap(activity, "العربية");
        assertEquals("ar", MainActivity.language);
        assertNotNull(activity.findViewById(R.id.btn_language_en));
        assertEquals(SITE + "flightBooking&lang=ar", tap(activity, "Book a Flight").getStringExtra(MainActivity.PAGE));
        assertEquals("http://localhost:8080/ar", tap(activity, "View Full Site").getDataString());

        // The choice outlives the screen: a new home screen opens in Arabic.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This activity is built without the launch intent, yet it shows the English button
        // because the static language is still "ar".
        assertNotNull(again.findViewById(R.id.btn_language_en));

        tap(again, "English");
        // Switching back leaves the static language at "en" for later tests.
        assertEquals("en", MainActivity.language);
        assertNotNull(again.findViewById(R.id.btn_language_ar));
    }
}
