package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** The frames grid shows its drawable ids just as the sticker list does. */
public class FrameAdapter extends StickerAdapter {
    public FrameAdapter(Context context, ArrayList<Integer> frameIds) {
        super(context, frameIds);
    }
}
