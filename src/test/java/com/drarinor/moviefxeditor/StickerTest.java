/*
 * Robolectric tests for stickers on the editor's canvas, driven by touch events sent through
 * AppDriver.touch to the editor window. The helpers turn a point inside a moved, turned or resized
 * sticker into window coordinates, so taps and drags land on its body or its corner controls.
 * Whether a sticker's controls are shown is judged from one pixel of its rendering rather than
 * from view state. place opens the sticker list, picks the first item and returns the newest child
 * of the canvas fl1.
 */
package com.drarinor.moviefxeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StickerImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stickers: picking one from the list, moving, scaling, turning and removing it, and its controls. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void tap(NewActivity editor, float[] at) {
        // A tap is a down and an up at the same point with no move between them, so it is not
        // taken as a drag.
        AppDriver.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        AppDriver.touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Taps an item of the open sticker list; returns the tapped item. */
    private static ImageView tapItem(NewActivity editor, int item) {
        Gallery list = editor.findViewById(R.id.sticker_list);
        // A Gallery holds children only for its visible items, so the item index is shifted by the
        // first visible position. An item outside that range gives null from getChildAt.
        ImageView view = (ImageView) list.getChildAt(item - list.getFirstVisiblePosition());
        tap(editor, AppDriver.centre(view));
        return view;
    }

    private static View place(NewActivity editor) {
        AppDriver.click(editor.findViewById(R.id.sticker));
        tapItem(editor, 0);
        ViewGroup canvas = editor.findViewById(R.id.fl1);
        // A newly picked sticker is added as the canvas's last child.
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** The window point drawn at (x, y) of the sticker, after its move, turn and resize. */
    private static float[] at(View sticker, float x, float y) {
        float[] p = {x, y};
        // mapPoints applies the sticker's own matrix (translation, rotation and scale) to the
        // local point. The parent's window position and the sticker's left and top are added next,
        // so an unturned point (0, 0) of a sticker at left 100, in a parent at window x 0, maps to
        // x = 100.
        sticker.getMatrix().mapPoints(p);
        int[] parent = new int[2];
        ((View) sticker.getParent()).getLocationInWindow(parent);
        return new float[]{parent[0] + sticker.getLeft() + p[0], parent[1] + sticker.getTop() + p[1]};
    }

    /** The centre of a corner control: right and bottom are 0 or 1. */
    private static float[] control(View sticker, int right, int bottom) {
        // A control's centre is taken as 15 dp in from the sticker's edges, which is 30 px at
        // density 2.
        float half = 15 * sticker.getResources().getDisplayMetrics().density;
        return at(sticker, right == 0 ? half : sticker.getWidth() - half, bottom == 0 ? half : sticker.getHeight() - half);
    }

    // Shown, the remove control's round icon covers the top-left corner; hidden, nothing is drawn there.
    private static boolean controlsShown(View sticker) {
        // The sampled point is 8 dp into the top-left corner, rounded, which is 12 px at density
        // 1.5.
        int corner = Math.round(8 * sticker.getResources().getDisplayMetrics().density);
        return Color.alpha(AppDriver.draw(sticker).getPixel(corner, corner)) > 0;
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void stickerButtonShowsTheListAndATapPutsThatStickerOnTheCanvas() {
        NewActivity editor = AppDriver.startEditor();
        View list = editor.findViewById(R.id.sticker_list);
        ViewGroup canvas = editor.findViewById(R.id.fl1);
        int before = canvas.getChildCount();

        AppDriver.click(editor.findViewById(R.id.sticker));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Item 1 is picked, not item 0, and its bitmap is compared with the one the sticker shows.
        ImageView item = tapItem(editor, 1);

        assertEquals(before + 1, canvas.getChildCount());
        View sticker = canvas.getChildAt(before);
        assertTrue(sticker instanceof StickerImageView);
        // The sticker is a ViewGroup, and its first child must show the same bitmap as the picked
        // list item.
        assertTrue(bitmap(item).sameAs(bitmap((ImageView) ((ViewGroup) sticker).getChildAt(0))));
        // Picking a sticker closes the list.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void dragMovesTheStickerAndItsCornerControlsScaleAndTurnIt() {
        NewActivity editor = AppDriver.startEditor();
        View sticker = place(editor);
        float[] c = AppDriver.centre(sticker);
        AppDriver.drag(editor, c[0], c[1], c[0] + 40, c[1] + 30);
        float[] m = AppDriver.centre(sticker);
        assertEquals(c[0] + 40, m[0], 0.5f);
        assertEquals(c[1] + 30, m[1], 0.5f);

        // The drag hid the controls, and hidden controls take no touches.
        tap(editor, m);
        // The width is read before the zoom drag so the 1.5 factor can be checked against it.
        int width = sticker.getWidth();
        float[] zoom = control(sticker, 1, 1);
        // The bottom-right control is dragged outward by half its offset from the sticker's
        // centre, so its distance grows by a factor of 1.5. A control 60 px right of the centre
        // ends 90 px right. The width is expected to scale by the same factor, with the centre
        // staying put.
        AppDriver.drag(editor, zoom[0], zoom[1], zoom[0] + (zoom[0] - m[0]) / 2, zoom[1] + (zoom[1] - m[1]) / 2);
        assertEquals(width * 1.5f, sticker.getWidth(), 1f);
        assertEquals(m[0], AppDriver.centre(sticker)[0], 1f);

        float[] turn = control(sticker, 1, 0);
        // The target is the turn control's offset from the centre rotated a quarter turn: (dx, dy)
        // becomes (-dy, dx), so an offset of (50, -50) becomes (50, 50). With y pointing down,
        // that is a 90° clockwise turn.
        AppDriver.drag(editor, turn[0], turn[1], m[0] - (turn[1] - m[1]), m[1] + (turn[0] - m[0]));
        assertEquals(90f, sticker.getRotation(), 0.5f);
    }

    @Test
    public void aTapOnTheRemoveControlTakesTheStickerOff() {
        NewActivity editor = AppDriver.startEditor();
        View sticker = place(editor);

        // The top-left control removes the sticker.
        tap(editor, control(sticker, 0, 0));

        // A null parent means the sticker was taken off the canvas.
        assertNull(sticker.getParent());
    }

    @Test
    public void aTapShowsThatStickersOwnControlsAndAToolButtonHidesThem() {
        NewActivity editor = AppDriver.startEditor();
        View older = place(editor);
        float[] c = AppDriver.centre(older);
        // Moving the older sticker 120 px up keeps the later tap on its centre off the newer
        // sticker placed after it.
        AppDriver.drag(editor, c[0], c[1], c[0], c[1] - 120);
        View newer = place(editor);
        // A newly placed sticker starts with its controls shown.
        assertTrue(controlsShown(newer));

        AppDriver.click(editor.findViewById(R.id.brightness));
        assertFalse(controlsShown(newer));
        assertFalse(controlsShown(older));

        tap(editor, AppDriver.centre(older));
        // Tapping a sticker shows only its own controls and leaves the other sticker's hidden.
        assertTrue(controlsShown(older));
        assertFalse(controlsShown(newer));
    }

    @Test
    public void aPreviewBitmapBecomesAStickerWithTheSameControls() {
        NewActivity editor = AppDriver.startEditor();
        ViewGroup layout = editor.findViewById(R.id.sticker_layout);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);

        // The preview bitmap is handed over through a static setter, and the idle lets any posted
        // work run before the layout is checked.
        NewActivity.setPreviewBitmap(bitmap);
        AppDriver.idle();
        // sticker_layout holds no children before the call, so exactly one sticker must be added.
        assertEquals(1, layout.getChildCount());
        View sticker = layout.getChildAt(0);
        // The centre of the drawn sticker must show the green bitmap itself.
        assertEquals(Color.GREEN, AppDriver.draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        AppDriver.click(editor.findViewById(R.id.brightness));
        assertFalse(controlsShown(sticker));
        tap(editor, AppDriver.centre(sticker));
        assertTrue(controlsShown(sticker));
        AppDriver.click(editor.findViewById(R.id.blure));
        // The blur tool button hides a shown control set just as the brightness button does.
        assertFalse(controlsShown(sticker));
    }
}
