/*
 * Photo test input. Each of the two image slots launches a content picker whose request code is
 * the slot number, and onActivityResult decodes the picked image into the static bitmap1 or
 * bitmap2 and shows it. The test icon runs check_data, which requires both photos and both names,
 * saves the names to the shared prefs and hands over to ImageResult. The Intent carries no data;
 * the next screen reads the static bitmaps.
 */
package solnenor.lovecalculator.other.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.other.db.Storeprefrences;

/**
 * Photo test: a picked photo and a name for each partner, then ImageResult, which reads the two
 * photos from bitmap1 and bitmap2.
 */
public class ImageActivity extends AppCompatActivity {
    /**
     * Static, so the bitmaps outlive this screen and hold the last pick until the next onCreate
     * clears them.
     */
    public static Bitmap bitmap1, bitmap2;
    ImageView photo1, photo2, img_test;
    EditText ed_your, eda_partner;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_image);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Photos of an earlier visit are not on this screen, so they do not count.
        bitmap1 = null;
        bitmap2 = null;
        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        photo1 = (ImageView) findViewById(R.id.photo1);
        photo2 = (ImageView) findViewById(R.id.photo2);
        ed_your = (EditText) findViewById(R.id.name_et);
        eda_partner = (EditText) findViewById(R.id.lover_et);
        img_test = (ImageView) findViewById(R.id.test_iv);
        photo1.setOnClickListener(new PickListener(1));
        photo2.setOnClickListener(new PickListener(2));
        img_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_data();
            }
        });
    }

    /**
     * Fields are checked in screen order and only the first missing one is reported.
     */
    public void check_data() {
        String name = ed_your.getText().toString();
        String partner = eda_partner.getText().toString();
        if (bitmap1 == null) {
            Toast.makeText(getApplicationContext(), "Select Your Photo", Toast.LENGTH_SHORT).show();
        } else if (name.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Your Name", Toast.LENGTH_SHORT).show();
        } else if (bitmap2 == null) {
            Toast.makeText(getApplicationContext(), "Select Your partner Photo", Toast.LENGTH_SHORT).show();
        } else if (partner.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Your  partner Name", Toast.LENGTH_SHORT).show();
        } else {
            // commit writes synchronously, so both names are stored before ImageResult starts;
            // these are the same keys the thumb test reads.
            prefs.edit().putString(Storeprefrences.MY_NAME, name).commit();
            prefs.edit().putString(Storeprefrences.HER_NAME, partner).commit();
            startActivity(new Intent(getApplicationContext(), ImageResult.class));
            // This screen is removed, so back from the result returns to the launcher.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives RESULT_CANCELED, and the slot keeps its earlier photo.
        if (resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // Any request code other than 1 fills the second slot; PickListener only ever
                // sends 1 or 2.
                if (requestCode == 1) {
                    bitmap1 = bitmap;
                    photo1.setImageBitmap(bitmap);
                } else {
                    bitmap2 = bitmap;
                    photo2.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // An unreadable image is only printed, and the slot stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks an image for the slot whose number is the request code.
     */
    class PickListener implements View.OnClickListener {
        final int slot;

        PickListener(int slot) {
            this.slot = slot;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), slot);
        }
    }
}
