/*
 * Applies photo effects by setting a colour filter on the ImageView, leaving the bitmap untouched.
 * Each public effect builds one ColorMatrixColorFilter through saturation, scale or matrix, and
 * applyOriginal clears it. setColorFilter replaces any earlier filter, so effects never stack: the
 * last one called is the one shown.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The photo effects: each puts its own colour filter on the view, so the bitmap is never copied. */
public class ImageEffects {

    /**
     * Removing the filter shows the bitmap's own colours again.
     */
    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView view) {
        saturation(view, 0f);
    }

    // sepia
    public static void applyEffect2(ImageView view) {
        // Each row of five gives one output channel as R, G, B, A weights plus an offset in the 0
        // to 255 range, and results are clamped. A grey 100 pixel becomes about 135, 120, 94, a
        // warm brown.
        matrix(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // inverted
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 30 turns into 225; alpha is kept.
        matrix(view, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    // warm
    public static void applyEffect4(ImageView view) {
        // Red 200 becomes 240 and blue 200 becomes 160, while green is unchanged.
        scale(view, 1.2f, 1f, 0.8f, 0);
    }

    // cool
    public static void applyEffect5(ImageView view) {
        scale(view, 0.8f, 1f, 1.2f, 0);
    }

    // faded
    public static void applyEffect6(ImageView view) {
        // Lifts the blacks and lowers the whites: 0 maps to 60 and 255 to about 239.
        scale(view, 0.7f, 0.7f, 0.7f, 60);
    }

    // high contrast
    public static void applyEffect7(ImageView view) {
        // Mid grey 128 stays at 128, while 200 goes to 236 and 50 to 11, stretching the tones
        // apart.
        scale(view, 1.5f, 1.5f, 1.5f, -64);
    }

    // bright
    public static void applyEffect8(ImageView view) {
        scale(view, 1f, 1f, 1f, 50);
    }

    // dark
    public static void applyEffect9(ImageView view) {
        scale(view, 0.6f, 0.6f, 0.6f, 0);
    }

    // vivid
    public static void applyEffect10(ImageView view) {
        saturation(view, 2f);
    }

    // muted
    public static void applyEffect11(ImageView view) {
        saturation(view, 0.5f);
    }

    // red tint
    public static void applyEffect12(ImageView view) {
        scale(view, 1.3f, 0.7f, 0.7f, 0);
    }

    // green tint
    public static void applyEffect13(ImageView view) {
        scale(view, 0.7f, 1.3f, 0.7f, 0);
    }

    // blue tint
    public static void applyEffect14(ImageView view) {
        scale(view, 0.7f, 0.7f, 1.3f, 0);
    }

    // purple tint
    public static void applyEffect15(ImageView view) {
        scale(view, 1.2f, 0.7f, 1.2f, 0);
    }

    // hard black and white
    public static void applyEffect16(ImageView view) {
        // The weights sum to 2, so each pixel is pushed hard to black or white: grey 64 maps to 0,
        // 128 stays at 128, and 192 clamps to 255.
        matrix(view, new float[]{
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0, 0, 0, 1, 0});
    }

    // red and blue swapped
    public static void applyEffect17(ImageView view) {
        // Only the red and blue rows are exchanged, so green and alpha pass through unchanged.
        matrix(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // channels turned round
    public static void applyEffect18(ImageView view) {
        // Red takes green's value, green takes blue's and blue takes red's.
        matrix(view, new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // night
    public static void applyEffect19(ImageView view) {
        scale(view, 0.3f, 0.4f, 0.9f, 0);
    }

    // golden
    public static void applyEffect20(ImageView view) {
        scale(view, 1.3f, 1.1f, 0.6f, 20);
    }

    // vintage: a faded sepia
    public static void applyEffect21(ImageView view) {
        matrix(view, new float[]{
                0.3f, 0.6f, 0.15f, 0, 40,
                0.28f, 0.55f, 0.13f, 0, 30,
                0.22f, 0.43f, 0.1f, 0, 20,
                0, 0, 0, 1, 0});
    }

    // cyan
    public static void applyEffect22(ImageView view) {
        scale(view, 0.5f, 1.1f, 1.1f, 20);
    }

    /**
     * A saturation of 0 gives grey, 1 leaves colours as they are, and values above 1 strengthen
     * them.
     */
    private static void saturation(ImageView view, float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    // Scales the red, green and blue channels and adds the same offset to each.
    private static void scale(ImageView view, float red, float green, float blue, float offset) {
        // The alpha row is always the identity, so every effect built here keeps the photo's
        // transparency.
        matrix(view, new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static void matrix(ImageView view, float[] values) {
        view.setColorFilter(new ColorMatrixColorFilter(values));
    }
}
