package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Shows the colour swatches of the text screen, one image a mipmap id. */
public class ColorAdapter extends StickerAdapter {
    public ColorAdapter(Context context, int[] imageIds) {
        super(context, toList(imageIds));
    }

    private static ArrayList<Integer> toList(int[] ids) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }
}
