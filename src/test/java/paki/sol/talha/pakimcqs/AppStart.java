package paki.sol.talha.pakimcqs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part, as a device would do it under Robolectric: starts the stand-in backend, creates
 * the launcher activity, runs the main looper and creates each activity that the app starts.
 * Run it with the README's start command; the tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static boolean serverStarted;

    @Test
    public void start() {
        OptionsActivity options = startApp();
        waitFor(() -> screen(options).contains("Pakistan Studies"));
        System.out.println("The main screen shows:");
        for (String text : screen(options)) {
            System.out.println("  " + text);
        }
    }

    /** Starts the app from SplashScreen, as the launcher does, up to OptionsActivity. */
    static OptionsActivity startApp() {
        startServer();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return open(splash, OptionsActivity.class);
    }

    static synchronized void startServer() {
        if (!serverStarted) {
            try {
                BackendServer.start();
            } catch (BindException alreadyRunning) {
                // started by another Robolectric sandbox of this JVM
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            serverStarted = true;
        }
    }

    /** Creates the activity that {@code from} started last, with the intent it started it with. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError(type.getSimpleName() + " was not started, but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // also lets the frames run that lay out the lists
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts that the activity's screen shows, from top to bottom. */
    static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
