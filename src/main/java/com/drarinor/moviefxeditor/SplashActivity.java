/*
 * Asks the system for any image on first creation, then decodes the chosen one at a size near the
 * screen's into the static croppedBitmap, which the editor reads. NewActivity starts only when
 * decoding gives a bitmap, and this activity finishes itself whatever the result.
 */
package com.drarinor.moviefxeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * The app's start: asks the system for a photo and opens the editor with it.
 */
public class SplashActivity extends Activity {
    private static final int PICK_PHOTO = 1;

    public static Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated while the picker is already open,
        // so no second request is sent.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty answer skips straight to finish()
        // without opening the editor.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            croppedBitmap = decodePhoto(data.getData());
            if (croppedBitmap != null) {
                startActivity(new Intent(this, NewActivity.class));
            }
        }
        // Runs on success, cancel and failure alike, so this screen never stays open behind the
        // editor or on its own.
        finish();
    }

    /**
     * Decodes the photo no larger than the screen needs: every slider move blurs it again, which
     * a full-size phone photo makes too slow.
     */
    private Bitmap decodePhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, without allocating pixels, and the
            // stream is then closed because the decode has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int largest = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = 1;
            // Doubles the sample size while the halved longest side still reaches the screen's
            // longest side: for a 4000x3000 photo on a 1080x1920 screen, 4000/2 = 2000 >= 1920
            // gives 2, then 4000/4 = 1000 stops, so the photo decodes at 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= largest) {
                options.inSampleSize *= 2;
            }
            // A fresh stream is opened for the real decode, since the first one is already read
            // and closed.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as an unreadable URI, yields null, and onActivityResult then skips
            // opening the editor.
            e.printStackTrace();
            return null;
        }
    }
}
