/*
 * Shared helpers for Robolectric tests that walk the app screen by screen. launch builds an
 * activity from an explicit intent and drains the main looper. next takes the intent the previous
 * screen started and launches it, so chaining the two follows the real navigation. loadPack and
 * openFromHome build on these, while settle and awaitDrawable advance the looper until animations
 * or image loads end.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import app.util.AppFilterLoader;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app joins them: from the launcher, behind the signing check. */
public abstract class AppTest {

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name a component, because getComponent returns null for an implicit
            // one.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs whatever setup posted to the main thread before the test inspects the
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mimic.icons");
    }

    /** Opens the screen that from started last. */
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity also removes the intent from the queue, so each started screen is
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return launch(intent);
    }

    /** The splash's own LoadCallback run through AppFilterLoader on the sample pack. */
    public static MainActivity loadPack() {
        MainActivity splash = launch(launcherIntent());
        // Drops what the splash started on its own, the warning screen under the test signing, so
        // the next started activity comes from LoadCallback.
        shadowOf(splash).getNextStartedActivity();
        new AppFilterLoader(splash, new MainActivity.LoadCallback(splash)).run();
        return splash;
    }

    /** Clicks one of home's buttons on the sample pack and opens the screen it starts. */
    public static <T extends Activity> T openFromHome(int buttonId) {
        Activity home = next(loadPack());
        home.findViewById(buttonId).performClick();
        return next(home);
    }

    /** Runs the main looper long enough for every spring to come to rest. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Waits for Picasso, which decodes on its own threads, to set a drawable. */
    public static void awaitDrawable(ImageView view) throws InterruptedException {
        // Allows at most 100 rounds of 50 ms real sleep plus 100 ms of looper time, about five
        // seconds of wall time, before the assertion fails.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(view.getDrawable());
    }
}
