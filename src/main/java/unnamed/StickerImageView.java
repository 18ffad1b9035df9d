package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** A sticker that shows an image. */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context, ControlsListener listener) {
        super(context, listener);
    }

    // Runs inside the StickerView constructor, before this class is initialised, so it keeps
    // no state here; the view is read back through getMainView().
    @Override
    protected View createMainView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void setImageResource(int res) {
        ((ImageView) getMainView()).setImageResource(res);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) getMainView()).setImageBitmap(bitmap);
    }
}
