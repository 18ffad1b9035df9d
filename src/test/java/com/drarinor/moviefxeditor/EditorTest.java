/*
 * Robolectric tests that drive the editor screen through AppDriver and check what it shows. Each
 * test starts a fresh editor with AppDriver.startEditor, acts on views found by id, then reads
 * pixels or the image matrix. Pixels come from a view's drawable bitmap when the stored picture
 * matters, and from an AppDriver.draw rendering when the on-screen drawing matters. The first test
 * compares the photo with the static SplashActivity.croppedBitmap, so it depends on the start
 * screen having filled that field.
 */
package com.drarinor.moviefxeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The editor screen: the photo over its blurred copy, the sliders, the effects and the touch. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static Bitmap shown(ImageView view) {
        // The cast assumes the view holds a BitmapDrawable, and it throws ClassCastException for
        // any other drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // The stub photo has a red block left of a blue one at x = 160: a blur mixes them there.
    private static int seam(Bitmap bitmap) {
        // For a 320-pixel-wide bitmap this samples x = 158, two pixels inside the red block. The
        // sharp photo is plain red there, while a blur pulls in blue from the far side of the
        // seam.
        return bitmap.getPixel(bitmap.getWidth() / 2 - 2, bitmap.getHeight() / 4);
    }

    @Test
    public void startShowsThePhotoOverABlurredCopy() {
        NewActivity editor = AppDriver.startEditor();
        ImageView photo = editor.findViewById(R.id.imageView);
        ImageView blurred = editor.findViewById(R.id.imgblure);

        assertTrue(shown(photo).sameAs(SplashActivity.croppedBitmap));
        int sharp = seam(shown(photo));
        int mixed = seam(shown(blurred));
        // A margin of more than 10 in both channels proves the copy was mixed across the seam
        // without tying the test to exact blurred values.
        assertTrue(Color.blue(mixed) > Color.blue(sharp) + 10 && Color.red(mixed) < Color.red(sharp) - 10);
    }

    @Test
    public void blurSliderBlursTheCopyAgainWithItsRadius() {
        NewActivity editor = AppDriver.startEditor();
        ImageView blurred = editor.findViewById(R.id.imgblure);
        // The seam colour of the copy at its starting radius, kept to show that a new radius
        // redraws it.
        int atTen = seam(shown(blurred));

        ((SeekBar) editor.findViewById(R.id.seekblure)).setProgress(25);

        // Only inequality is checked, because the exact colours depend on the blur radius and the
        // blur routine.
        assertNotEquals(atTen, seam(shown(blurred)));
    }

    @Test
    public void brightnessSliderBrightensTheDrawnPhoto() {
        NewActivity editor = AppDriver.startEditor();
        ImageView photo = editor.findViewById(R.id.imageView);
        // The pixel comes from a rendering of the view rather than its bitmap, so any brightness
        // applied while drawing is caught. The point at a quarter of the width lies left of the
        // centre.
        int before = AppDriver.draw(photo).getPixel(photo.getWidth() / 4, photo.getHeight() / 2);

        ((SeekBar) editor.findViewById(R.id.seek1)).setProgress(50);

        int after = AppDriver.draw(photo).getPixel(photo.getWidth() / 4, photo.getHeight() / 2);
        // Red is capped at 255, so a red of 230 is expected to become 255, not 280. Green is
        // expected to rise by exactly 50 with no cap, which requires the starting green to be 205
        // or less.
        assertEquals(Math.min(255, Color.red(before) + 50), Color.red(after));
        assertEquals(Color.green(before) + 50, Color.green(after));
    }

    @Test
    public void effectThumbnailsShowTheirEffectAndATapAppliesIt() {
        NewActivity editor = AppDriver.startEditor();
        ImageView photo = editor.findViewById(R.id.imageView);
        // The baseline is read only after the effect panel is open, so it is taken under the same
        // layout as the later reads.
        AppDriver.click(editor.findViewById(R.id.effect));
        int original = AppDriver.draw(photo).getPixel(photo.getWidth() / 4, photo.getHeight() / 2);

        Set<Integer> thumbnails = new HashSet<>();
        int[] ids = {R.id.ef_original, R.id.ef1, R.id.ef2, R.id.ef3, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7,
                R.id.ef8, R.id.ef9, R.id.ef10, R.id.ef11, R.id.ef12, R.id.ef13, R.id.ef14, R.id.ef15, R.id.ef16,
                R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22};
        for (int id : ids) {
            View thumbnail = editor.findViewById(id);
            thumbnails.add(AppDriver.draw(thumbnail).getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2));
        }
        // A set keeps one entry per distinct colour, so a size of 23 for the 23 ids means no two
        // thumbnail centres drew the same colour.
        assertEquals(23, thumbnails.size());

        AppDriver.click(editor.findViewById(R.id.ef1));
        int grey = AppDriver.draw(photo).getPixel(photo.getWidth() / 4, photo.getHeight() / 2);
        // A grey pixel has equal channels, and the tolerance of 1 allows for rounding in the
        // effect.
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertNotEquals(original, grey);

        AppDriver.click(editor.findViewById(R.id.ef_original));
        // Picking the original effect must give back the exact starting pixel, not just a close
        // one.
        assertEquals(original, AppDriver.draw(photo).getPixel(photo.getWidth() / 4, photo.getHeight() / 2));
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        NewActivity editor = AppDriver.startEditor();
        ImageView photo = editor.findViewById(R.id.imageView);
        // c holds the photo's centre from AppDriver.centre, and it is used as the touch point for
        // both gestures.
        float[] c = AppDriver.centre(photo);
        float[] start = new float[9];
        float[] now = new float[9];
        // Matrix values are row-major 3x3: index 0 is the x scale, 2 the x translation and 5 the y
        // translation.
        photo.getImageMatrix().getValues(start);

        AppDriver.drag(editor, c[0], c[1], c[0] + 40, c[1] + 30);
        photo.getImageMatrix().getValues(now);
        assertEquals(start[2] + 40, now[2], 0.5f);
        assertEquals(start[5] + 30, now[5], 0.5f);
        // The drag must move the photo without changing its scale.
        assertEquals(start[0], now[0], 0.001f);

        AppDriver.touch(editor, MotionEvent.ACTION_DOWN, c[0] - 20, c[1]);
        // The pointer index of 1 is packed into the action's upper bits, so this event sets the
        // second finger down 40 px from the first.
        AppDriver.touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                c[0] - 20, c[1], c[0] + 20, c[1]);
        // The fingers move from 40 px apart to 80 px apart, a ratio of 80 / 40 = 2, so the scale
        // is expected to double.
        AppDriver.touch(editor, MotionEvent.ACTION_MOVE, c[0] - 40, c[1], c[0] + 40, c[1]);
        photo.getImageMatrix().getValues(now);
        assertEquals(start[0] * 2, now[0], 0.01f);
    }

    @Test
    public void eachToolButtonShowsItsOwnPanelAndHidesTheOthers() {
        NewActivity editor = AppDriver.startEditor();
        int[] buttons = {R.id.effect, R.id.sticker, R.id.brightness, R.id.blure};
        int[] panels = {R.id.HL_Effact, R.id.sticker_list, R.id.seek1, R.id.seekblure};
        // For each tool button, the panel at the same array index must be the only visible one,
        // and the frame list must stay hidden throughout.
        for (int b = 0; b < buttons.length; b++) {
            AppDriver.click(editor.findViewById(buttons[b]));
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == b, editor.findViewById(panels[p]).getVisibility() == View.VISIBLE);
            }
            assertFalse(editor.findViewById(R.id.frame_list).getVisibility() == View.VISIBLE);
        }
    }
}
