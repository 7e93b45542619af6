/*
 * Robolectric test helpers: start runs an activity through its full setup, tap clicks a view, next
 * takes the intent that click queued and starts it, and idle and waitFor advance the paused main
 * looper so that work posted to it runs.
 */
package solnenor.lovecalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the screens as the system would: starts them, taps them and waits for their threads.
 */
final class Ui {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so its views exist
        // before tap and text look them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the screen that the last tap asked for, or null. */
    static Intent next() {
        // Each call takes one intent off the queue, so a second call after a single tap gives
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the screen that the last tap asked for, which must be of this class. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = next();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(screen.getName()));
        return start(screen, intent);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the screens' own threads run until done holds, for 40 s at most. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 800 rounds of 50 ms make the 40 s; the sleep gives background threads real time, and
        // idle then runs what they posted to the main looper.
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.call());
    }
}
