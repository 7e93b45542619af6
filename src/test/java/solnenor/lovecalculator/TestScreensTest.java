/*
 * Robolectric tests that walk the name, zodiac and thumb tests from the launcher to Result. Each
 * checks the toast for missing input and that no screen starts early. The thumb test drives its
 * pads with raw touch events and advances the main looper by set times.
 */
package solnenor.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static solnenor.lovecalculator.Ui.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import solnenor.lovecalculator.muclass.activities.SplashActivity;
import solnenor.lovecalculator.other.activities.DateActivity;
import solnenor.lovecalculator.other.activities.HerHoroscopeActivity;
import solnenor.lovecalculator.other.activities.Result;
import solnenor.lovecalculator.other.activities.ThumbActivity;
import solnenor.lovecalculator.other.activities.YourHoroscope;

/**
 * The name, zodiac and thumb tests, each from the launcher's control to Result.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void nameTestStoresBothNamesAndOpensResult() {
        tap(start(SplashActivity.class, new Intent()), R.id.btn_name);
        DateActivity date = next(DateActivity.class);
        tap(date, R.id.test_iv);
        // With every field empty, the toast asks for your name and nothing starts.
        assertEquals("Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        ((EditText) date.findViewById(R.id.name_et)).setText("Romeo");
        ((EditText) date.findViewById(R.id.lover_et)).setText("Juliet");
        ((EditText) date.findViewById(R.id.date_et)).setText("03/05/90");
        ((EditText) date.findViewById(R.id.date_lover)).setText("04/06/91");
        tap(date, R.id.test_iv);
        Result result = next(Result.class);
        // Result shows both names in upper case.
        assertEquals("ROMEO", text(result, R.id.tvYour));
        assertEquals("JULIET", text(result, R.id.tvLover));
    }

    @Test
    public void zodiacTestNeedsASignOnEachScreen() {
        tap(start(SplashActivity.class, new Intent()), R.id.btn_zodiac);
        YourHoroscope yours = next(YourHoroscope.class);
        tap(yours, R.id.fab);
        assertEquals("Select Your Zodiac", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // l5 picks Leo: its marker becomes visible and the others, such as Aries, stay hidden.
        tap(yours, R.id.l5);
        assertEquals(View.VISIBLE, yours.findViewById(R.id.y_leo).getVisibility());
        assertEquals(View.GONE, yours.findViewById(R.id.y_aries).getVisibility());
        tap(yours, R.id.fab);
        HerHoroscopeActivity hers = next(HerHoroscopeActivity.class);
        tap(hers, R.id.fab);
        assertEquals("Select His/Her Zodiac", ShadowToast.getTextOfLatestToast());
        // l12 picks a sign on the second screen; a sign on both screens is needed before Result
        // opens.
        tap(hers, R.id.l12);
        tap(hers, R.id.fab);
        next(Result.class);
    }

    @Test
    public void thumbTestOpensResultOnlyAfterBothPadsAreHeld() {
        tap(start(SplashActivity.class, new Intent()), R.id.btn_thumb);
        ThumbActivity thumb = next(ThumbActivity.class);
        View pad1 = thumb.findViewById(R.id.scan_1);
        View pad2 = thumb.findViewById(R.id.scan_2);

        touch(pad1, MotionEvent.ACTION_DOWN);
        // A one-second hold, then a release, must not be enough, even after five more seconds.
        idle(1000);
        touch(pad1, MotionEvent.ACTION_UP);
        idle(5000);
        assertNull(next());

        touch(pad1, MotionEvent.ACTION_DOWN);
        // Pad 1 held past four seconds on its own, then pad 2 held for only one second, and then
        // pad 1 pressed again still start nothing.
        idle(4100);
        touch(pad2, MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(pad2, MotionEvent.ACTION_UP);
        touch(pad1, MotionEvent.ACTION_DOWN);
        idle(4100);
        assertNull(next());

        // Pad 2 now held past four seconds as well opens Result.
        touch(pad2, MotionEvent.ACTION_DOWN);
        idle(4100);
        next(Result.class);
    }

    private static void touch(View pad, int action) {
        // The event lands at (10, 10) inside the pad, with zero down and event times.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }
}
