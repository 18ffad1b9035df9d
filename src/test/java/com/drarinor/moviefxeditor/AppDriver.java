package com.drarinor.moviefxeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as its user does: start it, touch it, look at what it draws. */
final class AppDriver {
    static final File PHOTO = new File("stubs/photo.png").getAbsoluteFile();

    private AppDriver() {
    }

    /** Starts the app, answers its photo request with the stub photo and opens the editor. */
    static NewActivity startEditor() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPhotoRequest(splash, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PHOTO)));
        return follow(splash, NewActivity.class);
    }

    static void answerPhotoRequest(Activity splash, int result, Intent answer) {
        ShadowActivity shadow = shadowOf(splash);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadow.receiveResult(request, result, answer);
    }

    /** Opens the activity that the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** What the view draws, at its laid-out size. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The centre of the view, in its window's coordinates. */
    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A touch through the activity's window, with one finger a pair of window coordinates. */
    static void touch(Activity activity, int action, float... xy) {
        touch(activity.getWindow().getDecorView(), action, xy);
    }

    /** A touch through the window whose root view is given (a dialog's, say). */
    static void touch(View root, int action, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** A one-finger drag from one window point to another, in a few moves. */
    static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        touch(activity, MotionEvent.ACTION_UP, toX, toY);
    }
}
