package com.drarinor.moviefxeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarinor.moviefxeditor.R;

import unnamed.StickerImageView;
import unnamed.StickerView;

/**
 * Holds stickers on top of the photo. It has no background and is not clickable, so touches that
 * miss every sticker fall through to the views below it.
 */
public class StickerLayout extends FrameLayout {
    private int zoomRes = R.mipmap.ic_resize;
    private int removeRes = R.mipmap.ic_remove;
    private int rotateRes = R.mipmap.ic_rotate;

    public StickerLayout(Context context) {
        super(context);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    public void setRotateRes(int rotateRes) {
        this.rotateRes = rotateRes;
    }

    public void addBitmapSticker(Bitmap bitmap) {
        StickerImageView sticker = createSticker();
        sticker.setImageBitmap(bitmap);
        addView(sticker);
    }

    public void addResourceSticker(int res) {
        StickerImageView sticker = createSticker();
        sticker.setImageResource(res);
        addView(sticker);
    }

    /** Hides the controls of every sticker here, e.g. before the canvas is rendered. */
    public void getPreview() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).setControlItemsHidden(true);
            }
        }
    }

    private StickerImageView createSticker() {
        StickerImageView sticker = new StickerImageView(getContext(), new StickerView.ControlsListener() {
            @Override
            public void onHideControls() {
                getPreview();
            }
        });
        sticker.setControlResources(removeRes, zoomRes, rotateRes);
        // Uses the clicked view, so each sticker shows its own controls.
        sticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        });
        return sticker;
    }
}
