/*
 * Test harness shared by the app's Robolectric tests. startApp starts the backend unless this
 * class already holds one, runs SplashScreen past its delay and creates OptionsActivity from the
 * intent the splash started; open and started repeat that pattern for every later screen. waitFor
 * pumps the main looper in real time while HTTP answers arrive on other threads, and screen, find,
 * text and dialogText read what is visible. offline stops the backend around a block of steps and
 * then starts a new one.
 */
package paki.sol.talha.pakimcqs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.facebook.ads.AdView;
import com.sun.net.httpserver.HttpServer;

/**
 * The host's part, as a device would do it under Robolectric: starts the stand-in backend, creates
 * the launcher activity, runs the main looper and creates each activity that the app starts.
 * Run it with the README's start command; the tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The running backend, or null until startServer succeeds in this class's copy. offline
     * replaces it with a newly started one.
     */
    static HttpServer server;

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
        // media info for the app's R.raw sounds, which a device reads from the files
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // idle runs the pending main-thread work. idleFor then moves the clock one second ahead,
        // so a delayed start of OptionsActivity of up to one second fires.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OptionsActivity options = open(splash, OptionsActivity.class);
        // waits for the answers to its two startup requests, the word and the headings, or for
        // their two error dialogs beside the progress dialog, so that none comes in a later test
        RecyclerView headings = options.findViewById(R.id.mainheadingrecyclerview);
        // Three shown dialogs means the progress dialog plus two error dialogs. Otherwise, the
        // headings adapter being set and a non-empty word mean both answers have come; && binds
        // tighter than ||.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3
                || headings.getAdapter() != null && !text(options, R.id.word).isEmpty());
        return options;
    }

    /**
     * synchronized so that two threads cannot both see null and start the server twice. A
     * BindException means the port is already held by a server in another sandbox; requests go to
     * that one and server stays null here.
     */
    static synchronized void startServer() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (BindException alreadyRunning) {
                // started by another Robolectric sandbox of this JVM
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps with the backend down, as on a phone that is offline. */
    static void offline(Runnable steps) {
        startServer();
        // stop(0) closes the listener at once, without waiting for open exchanges.
        server.stop(0);
        try {
            steps.run();
        } finally {
            try {
                // Restarted in finally, so later tests find the backend running even when the
                // steps throw.
                server = BackendServer.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates the activity that {@code from} started last, with the intent it started it with. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup drives the activity through create, start, postCreate, resume and visible, so it
        // is laid out when returned.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The intent of the activity that {@code from} started last, which must be of the type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the queue, so each start can be checked only
        // once; a second check of the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError(type.getSimpleName() + " was not started, but " + intent);
        }
        return intent;
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline in wall time, because the answers come from a real HTTP server on
        // other threads.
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
            // The sleep gives those threads time to deliver before the looper runs again; each
            // round also moves the looper clock 20 ms ahead.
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
        // Walks depth first from the decor view, so texts come in view-tree order.
        for (View shown : collect(activity.getWindow().getDecorView(), null, new ArrayList<>())) {
            texts.add(((TextView) shown).getText().toString());
        }
        return texts;
    }

    /** The view on the activity's screen that shows the text. */
    static View find(Activity activity, String text) {
        List<View> found = collect(activity.getWindow().getDecorView(), text, new ArrayList<>());
        if (found.isEmpty()) {
            throw new AssertionError("\"" + text + "\" is not on the screen: " + screen(activity));
        }
        return found.get(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is no longer showing;
        // android.R.id.message is the dialog's message view.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The screen holds its banner in banner_container, and its back arrow closes it. */
    static void assertBannerAndBack(Activity activity) {
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        activity.findViewById(R.id.goback).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Adds to {@code found} each visible text view that shows the text (any text, for null). */
    private static List<View> collect(View view, String text, List<View> found) {
        // A view that is not visible cuts off its whole subtree, so texts inside hidden containers
        // are never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Empty texts are skipped even when text is null, so screen lists only non-empty strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }
}
