package com.drarinor.moviefxeditor.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.drarinor.moviefxeditor.NewActivity;
import com.drarinor.moviefxeditor.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would with a phone: launch the start screen,
 * answer its photo request with -Dphoto (default stubs/photo.png), open the editor it asks for,
 * and write what the editor shows to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File photo = new File(System.getProperty("photo", "stubs/photo.png")).getAbsoluteFile();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent request = shadow.getNextStartedActivity();
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent editorIntent = shadow.getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(NewActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
