/*
 * Robolectric tests for photo picking on the start screen, saving in the editor, and sharing from
 * the share screen. Robolectric shadows grant permissions, record broadcasts and hold the intents
 * of started activities. A test reaches into NewActivity's private interstitialAd field by
 * reflection to record the ad's events in order. Saved output is checked through files in the
 * external-storage folder named by StorageConfig.folderName and through the static
 * NewActivity.savedPath, which the share screen reads back.
 */
package com.drarinor.moviefxeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.StorageConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, saving, the share screen and the ads. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private static File folder() {
        // Saving is expected to write into this folder, and one test checks that it is never
        // created.
        return new File(Environment.getExternalStorageDirectory(), StorageConfig.folderName);
    }

    private static Bitmap decode(File file) throws IOException {
        // Try-with-resources closes the stream even when decoding fails, and BitmapFactory returns
        // null for data it cannot decode.
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void startOpensTheEditorWithThePickedPhoto() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // This answers the photo request as if the picker returned the stub photo's file Uri with
        // RESULT_OK.
        AppDriver.answerPhotoRequest(splash, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppDriver.PHOTO)));

        // sameAs compares size, configuration and every pixel, so the static crop must match the
        // file exactly.
        assertTrue(decode(AppDriver.PHOTO).sameAs(SplashActivity.croppedBitmap));
        assertTrue(splash.isFinishing());
        NewActivity editor = AppDriver.follow(splash, NewActivity.class);
        assertTrue(editor.findViewById(R.id.imageView).isShown());
    }

    @Test
    public void cancelledPickerClosesTheStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // A cancelled picker carries no data, so null is passed in place of an intent.
        AppDriver.answerPhotoRequest(splash, Activity.RESULT_CANCELED, null);

        assertTrue(splash.isFinishing());
        // With no next started activity, the cancel path never reaches the editor.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheTrimmedCanvasAndOpensTheShareScreenAfterAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewActivity editor = AppDriver.startEditor();
        final List<String> adEvents = new ArrayList<>();
        // The field is looked up by name, so renaming interstitialAd in NewActivity makes this
        // throw NoSuchFieldException.
        Field adField = NewActivity.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        ((FullScreenAd) adField.get(editor)).setAdListener(new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                adEvents.add("loaded");
            }

            @Override
            public void onAdOpened() {
                adEvents.add("opened");
            }

            @Override
            public void onAdClosed() {
                adEvents.add("closed");
            }
        });
        // Radius 0 leaves no blurred background, so the photo alone is left after the trim.
        ((SeekBar) editor.findViewById(R.id.seekblure)).setProgress(0);

        AppDriver.click(editor.findViewById(R.id.save));

        File[] saved = folder().listFiles();
        // Exactly one file must be written, and its name must carry the configured prefix.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(StorageConfig.filePrefix));
        Bitmap jpeg = decode(saved[0]);
        // With no blurred background left at radius 0, the trimmed JPEG is expected to be 320 ×
        // 240, the photo's own size.
        assertEquals(320, jpeg.getWidth());
        assertEquals(240, jpeg.getHeight());
        assertEquals(saved[0].getPath(), NewActivity.savedPath);
        // The first broadcast must ask the media scanner to scan the very file that was written.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(Share_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The list must be exactly "opened" then "closed"; a "loaded" event, or the events in a
        // different order, fails the test.
        assertEquals(List.of("opened", "closed"), adEvents);
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() {
        NewActivity editor = AppDriver.startEditor();

        AppDriver.click(editor.findViewById(R.id.save));

        // Without the permission, the save folder is never created.
        assertFalse(folder().exists());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // The permission request is the only screen that opens.
        shadowOf(editor).getNextStartedActivity();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedPictureThroughAChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewActivity editor = AppDriver.startEditor();
        AppDriver.click(editor.findViewById(R.id.save));
        // The share screen is reached by saving first, which sets NewActivity.savedPath.
        Share_Activity share = AppDriver.follow(editor, Share_Activity.class);

        AppDriver.click(share.findViewById(R.id.btnShare));

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream must be the file Uri of the path the editor saved.
        assertEquals(Uri.fromFile(new File(NewActivity.savedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
