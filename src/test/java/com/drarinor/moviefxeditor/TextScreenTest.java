/*
 * Robolectric tests for the text screen, which is opened from the editor's text button and checked
 * through its preview view. Helpers type into the content field, move sliders, click grid items,
 * search a dialog's view tree for a type, and tap a colour on the colour wheel. Each helper idles
 * the main looper after acting, so posted updates reach the preview before the assertions read it.
 * Results are read from the preview's getters and, where only the look can change, by comparing
 * AppDriver.draw renderings. Dialogs are found through ShadowDialog.getLatestDialog, so each check
 * must act on the dialog that was opened last.
 */
package com.drarinor.moviefxeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.drarinor.moviefxeditor.Activity.LetterSpacingTextView;
import com.drarinor.moviefxeditor.Activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorWheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The text screen: typing, the sliders, fonts, colours, textures, the dialogs and Done. */
@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {

    private static TextActivity openTextScreen(NewActivity editor) {
        AppDriver.click(editor.findViewById(R.id.text));
        // The text screen is reached through the activity that the editor's text button starts.
        return AppDriver.follow(editor, TextActivity.class);
    }

    private static LetterSpacingTextView type(TextActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.txtContent)).setText(text);
        // The idle lets any posted update carry the typed text into the preview before it is
        // returned.
        AppDriver.idle();
        return screen.findViewById(R.id.txtPreview);
    }

    private static void slide(TextActivity screen, int id, int progress) {
        ((SeekBar) screen.findViewById(id)).setProgress(progress);
        AppDriver.idle();
    }

    private static void pick(TextActivity screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        // Idling before the click lets the grid lay out its children, so getChildAt finds the
        // visible item. The child index is shifted by the first visible position, just as in the
        // sticker tests.
        AppDriver.idle();
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position,
                grid.getItemIdAtPosition(position));
        AppDriver.idle();
    }

    private static boolean blank(Bitmap bitmap) {
        // A bitmap created fresh is fully transparent, so a match means nothing was drawn.
        return bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()));
    }

    /**
     * A depth-first, pre-order search returns the first view of the type, starting with root
     * itself, and returns null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        AppDriver.idle();
    }

    /** Taps through the window the outer dot right of the wheel's centre; returns the colour drawn there. */
    private static int tapOuterDot(Dialog dialog) {
        ColorWheelView wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
        Bitmap drawn = AppDriver.draw(wheel);
        int y = drawn.getHeight() / 2;
        int right = drawn.getWidth() - 1;
        // The scan moves left from the right edge at mid-height to the first fully opaque pixel,
        // which is the outer edge of the rightmost dot.
        while (Color.alpha(drawn.getPixel(right, y)) < 255) {
            right--;
        }
        int left = right;
        // The scan then widens left while the colour stays the same, so left and right bound the
        // dot on that row.
        while (drawn.getPixel(left - 1, y) == drawn.getPixel(right, y)) {
            left--;
        }
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The tap lands on the dot's middle, so a dot spanning 180 to 190 is tapped at x = 185.
        int x = (left + right) / 2;
        View root = dialog.getWindow().getDecorView();
        // The touch goes to the dialog's decor view in window coordinates: the wheel's window
        // position plus the point inside the wheel.
        AppDriver.touch(root, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y);
        AppDriver.touch(root, MotionEvent.ACTION_UP, at[0] + x, at[1] + y);
        // The colour is taken from the drawing made before the tap, so the tap's own effect on the
        // wheel cannot change what is returned.
        return drawn.getPixel(x, y);
    }

    @Test
    public void typedTextShowsInThePreview() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = screen.findViewById(R.id.txtPreview);
        // The preview draws nothing before any text is typed.
        assertTrue(blank(AppDriver.draw(preview)));

        type(screen, "Hello");

        assertEquals("Hello", preview.getText().toString());
        assertFalse(blank(AppDriver.draw(preview)));
    }

    @Test
    public void thePreviewKeepsTextGivenInALayoutAndClearsOnNull() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Hi").build();
        // Text given as android:text in a layout's attributes must survive construction.
        assertEquals("Hi", new LetterSpacingTextView(RuntimeEnvironment.getApplication(), attrs).getText().toString());

        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        preview.setText(null);
        AppDriver.idle();
        // A null text reads back as an empty string and leaves the preview blank.
        assertEquals("", preview.getText().toString());
        assertTrue(blank(AppDriver.draw(preview)));
    }

    @Test
    public void slidersSetLetterSpacingTextSizeAndShadow() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "abcd");
        int narrow = preview.getWidth();

        slide(screen, R.id.seekbar1, 19);
        // A progress of 19 is expected to give a letter spacing of exactly 19.
        assertEquals(19, preview.getLetterSpacing(), 0);
        assertTrue(preview.getWidth() > narrow);

        slide(screen, R.id.sb_size, 40);
        // A progress of 40 is expected to give 50 sp, converted to pixels with the screen's
        // metrics for comparison.
        float fiftySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50,
                screen.getResources().getDisplayMetrics());
        assertEquals(fiftySp, preview.getTextSize(), 0.01f);

        // Blur first: a radius of 0 removes the shadow, so the offsets only show above it.
        slide(screen, R.id.shadowblur, 4);
        slide(screen, R.id.shadowx, 5);
        slide(screen, R.id.shadowy, 7);
        // Each shadow value is expected to equal the slider's progress.
        assertEquals(4, preview.getShadowRadius(), 0);
        assertEquals(5, preview.getShadowDx(), 0);
        assertEquals(7, preview.getShadowDy(), 0);
        // Moving the blur again keeps the offsets set.
        slide(screen, R.id.shadowblur, 6);
        assertEquals(6, preview.getShadowRadius(), 0);
        assertEquals(5, preview.getShadowDx(), 0);
        assertEquals(7, preview.getShadowDy(), 0);
    }

    @Test
    public void fontChangesTheDrawnPreview() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        Bitmap before = AppDriver.draw(preview);

        AppDriver.click(screen.findViewById(R.id.btnFonts));
        // The fonts tab opens the list, and position 2 is picked from it.
        pick(screen, R.id.lstFonts1, 2);

        assertFalse(AppDriver.draw(preview).sameAs(before));
    }

    @Test
    public void presetColoursSetTheirTextColour() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        // The expected preset colours, in grid order, for positions 0 to 7.
        String[] presets = {"#0084FF", "#20CEF5", "#FFC300", "#FA3C4C", "#019587", "#13CF13", "#FF7E29", "#E68585"};
        Bitmap before = AppDriver.draw(preview);

        AppDriver.click(screen.findViewById(R.id.btnColor));
        for (int i = 0; i < presets.length; i++) {
            pick(screen, R.id.gridview_color, i);
            assertEquals(Color.parseColor(presets[i]), preview.getCurrentTextColor());
            Bitmap after = AppDriver.draw(preview);
            // Each preset must change the rendering from the one before it, not just from the
            // start.
            assertFalse(after.sameAs(before));
            before = after;
        }
    }

    @Test
    public void aTextureFromEachSetChangesTheDrawnPreview() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        AppDriver.click(screen.findViewById(R.id.btnShader));
        Bitmap before = AppDriver.draw(preview);

        for (int set : new int[]{R.id.candy, R.id.metal, R.id.text}) {
            // Each texture set is opened before the first texture in its grid is picked.
            AppDriver.click(screen.findViewById(set));
            pick(screen, R.id.gridview_shader, 0);
            Bitmap after = AppDriver.draw(preview);
            assertFalse(after.sameAs(before));
            before = after;
        }
    }

    @Test
    public void colourSwatchDialogOkSetsTheTextColourAndCancelLeavesIt() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        AppDriver.click(screen.findViewById(R.id.btnColor));
        // The starting colour, read before any pick, is what Cancel must leave unchanged.
        int black = preview.getCurrentTextColor();

        // Position 8 comes after the eight presets, and picking it opens the colour dialog that is
        // pressed next.
        pick(screen, R.id.gridview_color, 8);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(black, preview.getCurrentTextColor());

        // The dialog opens on red, so Ok alone changes the colour.
        pick(screen, R.id.gridview_color, 8);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview.getCurrentTextColor());
    }

    @Test
    public void shadowColourWheelOkSetsThePickedColourAndCancelLeavesIt() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        LetterSpacingTextView preview = type(screen, "Hello");
        // The blur is set first so a shadow exists whose colour can be changed.
        slide(screen, R.id.shadowblur, 4);
        int before = preview.getShadowColor();

        AppDriver.click(screen.findViewById(R.id.shadowcolor));
        Dialog wheel = ShadowDialog.getLatestDialog();
        int cancelled = tapOuterDot(wheel);
        press(wheel, DialogInterface.BUTTON_NEGATIVE);
        // The tapped colour must differ from the current one, otherwise leaving the colour
        // unchanged on Cancel would prove nothing.
        assertNotEquals(before, cancelled);
        assertEquals(before, preview.getShadowColor());

        AppDriver.click(screen.findViewById(R.id.shadowcolor));
        wheel = ShadowDialog.getLatestDialog();
        int picked = tapOuterDot(wheel);
        press(wheel, DialogInterface.BUTTON_POSITIVE);
        // Ok must apply exactly the colour drawn at the tapped dot.
        assertEquals(picked, preview.getShadowColor());
    }

    @Test
    public void eachTabShowsItsOwnPanelAndHidesTheOthers() {
        TextActivity screen = openTextScreen(AppDriver.startEditor());
        int[] tabs = {R.id.btnFormat, R.id.btnFonts, R.id.btnShader, R.id.btnColor};
        int[] panels = {R.id.FontFormate, R.id.lstFonts1, R.id.shader_layout, R.id.gridview_color};
        for (int t = 0; t < tabs.length; t++) {
            AppDriver.click(screen.findViewById(tabs[t]));
            for (int p = 0; p < panels.length; p++) {
                // After each tab click, only the panel at the same index may be visible.
                assertEquals(p == t, screen.findViewById(panels[p]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void doneAddsThePreviewAsAStickerUnlessTheTextIsBlankAndFinishes() {
        NewActivity editor = AppDriver.startEditor();
        ViewGroup stickers = editor.findViewById(R.id.sticker_layout);
        int count = stickers.getChildCount();

        TextActivity blank = openTextScreen(editor);
        // Text that is only spaces counts as blank, so Done adds no sticker but still closes the
        // screen.
        type(blank, "   ");
        AppDriver.click(blank.findViewById(R.id.imgdone));
        assertEquals(count, stickers.getChildCount());
        assertTrue(blank.isFinishing());

        // A second text screen opened from the same editor adds its text as one more sticker.
        TextActivity screen = openTextScreen(editor);
        type(screen, "Hello");
        AppDriver.click(screen.findViewById(R.id.imgdone));
        assertEquals(count + 1, stickers.getChildCount());
        assertTrue(screen.isFinishing());
    }
}
