/*
 * Robolectric tests of the photo test, reached from the launcher's photo control. pick answers the
 * content picker with an 8-by-8 PNG registered at a content URI, so onActivityResult decodes a
 * real bitmap. One test checks that missing photos are asked for and that nothing starts. The
 * other fills both slots and both names, then checks the names, the second photo and the score on
 * ImageResult.
 */
package solnenor.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static solnenor.lovecalculator.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import solnenor.lovecalculator.muclass.activities.SplashActivity;
import solnenor.lovecalculator.other.activities.ImageActivity;
import solnenor.lovecalculator.other.activities.ImageResult;
import solnenor.lovecalculator.other.db.DBHelper;

/**
 * The photo test, from the launcher's control to ImageResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** Taps a photo slot and answers the picker with a photo. */
    private static void pick(ImageActivity screen, int slot, String name) {
        tap(screen, slot);
        Intent picker = next();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri photo = Uri.parse("content://photos/" + name);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // compress fills png with real PNG bytes, which the resolver then returns for the URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered against the picker's own intent, so it carries the slot number
        // PickListener sent as request code.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static ImageActivity photoScreen() {
        tap(start(SplashActivity.class, new Intent()), R.id.btn_photo);
        return next(ImageActivity.class);
    }

    @Test
    public void aMissingPhotoIsAskedFor() {
        ImageActivity screen = photoScreen();
        ((EditText) screen.findViewById(R.id.name_et)).setText("Ann");
        tap(screen, R.id.test_iv);
        // The name is set but photo 1 is missing, and the photo check comes first.
        assertEquals("Select Your Photo", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.photo1, "ann");
        tap(screen, R.id.test_iv);
        // With photo 1 and the name given, the next missing field is photo 2; the empty partner
        // name is not reported.
        assertEquals("Select Your partner Photo", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void twoPhotosAndNamesOpenTheResult() throws Exception {
        ImageActivity screen = photoScreen();
        pick(screen, R.id.photo1, "ann");
        pick(screen, R.id.photo2, "bob");
        ((EditText) screen.findViewById(R.id.name_et)).setText("Ann");
        ((EditText) screen.findViewById(R.id.lover_et)).setText("Bob");
        tap(screen, R.id.test_iv);

        final ImageResult result = next(ImageResult.class);
        assertEquals("ANN", text(result, R.id.tvYour));
        assertEquals("BOB", text(result, R.id.tvLover));
        assertNotNull(((ImageView) result.findViewById(R.id.photo2)).getDrawable());
        // waitFor polls until the heading reads Result, and only then is the score checked.
        waitFor(() -> text(result, R.id.result).equals("Result"));
        DBHelper db = new DBHelper(app());
        db.openDataBase();
        // The expected score is read from the same copied database, so the test fixes no number.
        assertEquals(db.get_percentage("Ann", "Bob") + "%", text(result, R.id.tvPersantage));
    }
}
