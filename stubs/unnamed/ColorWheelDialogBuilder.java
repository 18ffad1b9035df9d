// Stand-in for the colour wheel picker library, which isn't served here.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class ColorWheelDialogBuilder {
    private final Context context;
    private CharSequence title;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private ColorChangedListener changedListener;
    private ColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorPickerButtonListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorWheelDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorWheelDialogBuilder create(Context context) {
        return new ColorWheelDialogBuilder(context);
    }

    public ColorWheelDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ColorWheelDialogBuilder setInitialColor(int color) {
        initialColor = color;
        return this;
    }

    // FLOWER is the only wheel there is, so there is nothing to keep.
    public ColorWheelDialogBuilder setWheelType(ColorWheelView.WheelType wheelType) {
        return this;
    }

    public ColorWheelDialogBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorWheelDialogBuilder setOnColorChangedListener(ColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorWheelDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorWheelDialogBuilder setPositiveButton(CharSequence text, ColorPickerButtonListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorWheelDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        final ColorWheelView wheel = new ColorWheelView(context);
        wheel.setDensity(density);
        wheel.setInitialColor(initialColor);
        wheel.setOnColorChangedListener(changedListener);
        wheel.setOnColorSelectedListener(selectedListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(wheel);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        int selected = wheel.getSelectedColor();
                        positiveListener.onClick(dialog, selected, new Integer[] {selected});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
