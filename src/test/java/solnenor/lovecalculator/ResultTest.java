/*
 * Robolectric tests of the score screens and of DBHelper. launch starts the launcher so the
 * database gets copied, then saves the names Ann and Bob in the prefs; counted opens Result and
 * waits for the Again button. The tests check that the score lies in 60..99 and repeats for the
 * same pair, that sharing sends a stored image and a failed save sends nothing, and that leaving
 * mid-count stops the count and closes the database. The rest cover the toast for a missing
 * database, favourites and headings.
 */
package solnenor.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnenor.lovecalculator.Ui.*;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import solnenor.lovecalculator.muclass.activities.SplashActivity;
import solnenor.lovecalculator.other.activities.ImageResult;
import solnenor.lovecalculator.other.activities.Result;
import solnenor.lovecalculator.other.db.DBHelper;
import solnenor.lovecalculator.other.db.MyData;
import solnenor.lovecalculator.other.db.Storeprefrences;

/**
 * The score of a pair, its sharing, and the other jobs of the database that the launcher copies.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Before
    public void launch() {
        start(SplashActivity.class, new Intent());
        app().getSharedPreferences(Storeprefrences.PREFS_NAAME, 0).edit()
                .putString(Storeprefrences.MY_NAME, "Ann").putString(Storeprefrences.HER_NAME, "Bob").commit();
    }

    static Result counted() throws Exception {
        final Result result = start(Result.class, new Intent());
        // btnAgain becoming visible marks the end of the count.
        waitFor(() -> result.findViewById(R.id.btnAgain).getVisibility() == View.VISIBLE);
        assertEquals("Result", text(result, R.id.result));
        return result;
    }

    @Test
    public void aPairKeepsItsScore() throws Exception {
        String score = text(counted(), R.id.tvPersantage);
        int percent = Integer.parseInt(score.replace("%", ""));
        // Only the range is fixed; a second count for the same pair must give the same text.
        assertTrue(percent >= 60 && percent <= 99);
        assertEquals(score, text(counted(), R.id.tvPersantage));
    }

    @Test
    public void shareSendsTheResultCardAsAnImage() throws Exception {
        tap(counted(), R.id.tvShare);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a MediaStore image URI, so the card was stored in the image collection
        // before it was sent.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void aFailedSaveIsToldAndNothingIsShared() throws Exception {
        Result result = start(Result.class, new Intent());
        // The first image that the test's resolver stores gets id 1.
        shadowOf(result.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
            throw new IllegalStateException("no space left");
        });
        tap(result, R.id.tvShare);
        // No share intent starts when the write throws.
        assertNull(next());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    /** Leaves each result screen by its back icon while it counts. */
    @Test
    public void leavingMidCountStopsTheCountAndClosesTheDatabase() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(Result.class, ImageResult.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent()).setup();
            Activity result = controller.get();
            // The sleeps let the count run off the main thread before and after the back tap and
            // the teardown.
            Thread.sleep(500);
            tap(result, R.id.iv_back);
            controller.pause().stop().destroy();
            Thread.sleep(200);
            // The score text is compared across two idles half a second apart; unchanged text
            // means no update arrived after destroy.
            idle(0);
            String count = text(result, R.id.tvPersantage);
            Thread.sleep(500);
            idle(0);
            assertEquals(count, text(result, R.id.tvPersantage));
            // Reflection reads myDatabase and its db field; that connection must be closed.
            assertFalse(((SQLiteDatabase) field(field(result, "myDatabase"), "db")).isOpen());
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aMissingDatabaseIsToldByAToast() {
        // With the copied file deleted, openDB must report the problem with a toast.
        app().deleteDatabase("love_db.db");
        new DBHelper(app()).openDB();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data Base are not opened"));
    }

    @Test
    public void favouritesAndHeadingsOnTheCopiedDatabase() throws Exception {
        DBHelper db = new DBHelper(app());
        db.openDataBase();
        assertTrue(db.add_fav("Forever yours") > 0);
        db.get_faverot_messages();
        // The list is refilled by each get_faverot_messages call, so it reflects the add and,
        // below, the delete.
        assertEquals(Arrays.asList("Forever yours"), MyData.fav_list);
        assertEquals(1, db.delete_fav("Forever yours"));
        db.get_faverot_messages();
        assertTrue(MyData.fav_list.isEmpty());
        db.get_sms_title();
        assertEquals(Arrays.asList("Love", "Romantic", "Friendship"), MyData.sms_title);
        db.closeDB();
    }
}
