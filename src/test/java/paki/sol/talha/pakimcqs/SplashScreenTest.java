/*
 * Checks with Robolectric that the splash screen opens OptionsActivity with the looked-up URL
 * exactly one second after its lookup, that pressing back first stops that start, and that a
 * failed database read shows a toast and keeps the splash open. Time moves only through the main
 * looper's idleFor, so each delay is exact and no test sleeps.
 */
package paki.sol.talha.pakimcqs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensOptionsWithTheUrlOneSecondAfterTheLookup() {
        AppStart.startServer();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling runs the database answer that the stub posted to the main looper, then stops 999
        // ms later, one millisecond short of the delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // This last millisecond reaches the one-second mark, so the start must happen exactly then
        // and not sooner.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent intent = AppStart.started(splash, OptionsActivity.class);
        assertEquals("http://localhost:8089/", intent.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothingAfterIt() {
        AppStart.startServer();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is pressed before any time passes, and the two seconds idled below run well past
        // the delay, so a start left pending would be seen.
        splash.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void aDatabaseErrorIsShownAndTheSplashStays() {
        // The Firebase stub reads this property on every request, so a missing file makes its read
        // fail and its listener get onCancelled instead of data.
        System.setProperty("firebase.database", "no-such-database.json");
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("communication server error", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // Cleared in finally so that later tests in the same JVM read the default database
            // file again, even when an assertion here fails.
            System.clearProperty("firebase.database");
        }
    }
}
