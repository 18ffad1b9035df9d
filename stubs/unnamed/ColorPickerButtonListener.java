// Stand-in for the colour wheel picker library, which isn't served here.
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerButtonListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
