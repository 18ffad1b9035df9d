// Stand-in for the colour wheel picker library, which isn't served here.
package unnamed;

public interface ColorChangedListener {
    void onColorChanged(int color);
}
