// Stand-in for the colour wheel picker library, which isn't served here.
package unnamed;

public interface ColorSelectedListener {
    void onColorSelected(int color);
}
