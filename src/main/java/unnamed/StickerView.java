package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarinor.moviefxeditor.R;

/**
 * A movable sticker: a main view inside a border, with remove (top-left), rotate (top-right) and
 * resize (bottom-right) handles at its corners. All gesture maths uses raw screen coordinates, so
 * the sticker's own movement, rotation and size do not feed back into it.
 */
public abstract class StickerView extends FrameLayout {

    public interface ControlsListener {
        void onHideControls();
    }

    private static final int SIZE_DP = 150;
    private static final int CONTROL_DP = 30;
    private static final int MIN_SIZE_DP = 60;

    private final ControlsListener listener;
    private final View mainView;
    private final View borderView;
    private final ImageView removeControl;
    private final ImageView rotateControl;
    private final ImageView zoomControl;
    private final int touchSlop;
    private final int minSize;

    // Body drag state
    private float downRawX, downRawY;
    private float downTranslationX, downTranslationY;
    private boolean dragging;

    // Handle gesture state, taken at touch-down
    private float centerX, centerY;
    private float downDistance;
    private float downAngle;
    private float downRotation;
    private int downWidth, downHeight;

    public StickerView(Context context, ControlsListener listener) {
        super(context);
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSize = dp(MIN_SIZE_DP);

        // Added without params by the caller, so set them here; otherwise a FrameLayout parent
        // would stretch the sticker to match_parent. CENTER also keeps it centred while resizing.
        setLayoutParams(new FrameLayout.LayoutParams(dp(SIZE_DP), dp(SIZE_DP), Gravity.CENTER));

        // The main view and border are inset by half a handle so the handles sit on its corners
        // and still fall inside this view's bounds (and so receive touches).
        int inset = dp(CONTROL_DP) / 2;
        mainView = createMainView(context);
        addView(mainView, insetParams(inset));

        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(dp(1), Color.WHITE);
        borderView = new View(context);
        borderView.setBackground(border);
        addView(borderView, insetParams(inset));

        removeControl = addControl(context, R.mipmap.ic_remove, Gravity.TOP | Gravity.LEFT);
        rotateControl = addControl(context, R.mipmap.ic_rotate, Gravity.TOP | Gravity.RIGHT);
        zoomControl = addControl(context, R.mipmap.ic_resize, Gravity.BOTTOM | Gravity.RIGHT);

        removeControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(StickerView.this);
                }
            }
        });

        rotateControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startHandleGesture(event);
                        downAngle = angleTo(event);
                        downRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setRotation(downRotation + angleTo(event) - downAngle);
                        break;
                }
                return true;
            }
        });

        zoomControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startHandleGesture(event);
                        downDistance = distanceTo(event);
                        downWidth = getWidth();
                        downHeight = getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A touch-down on the centre itself gives no usable ratio.
                        if (downDistance < 1f) {
                            break;
                        }
                        float ratio = distanceTo(event) / downDistance;
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.width = Math.max(minSize, Math.round(downWidth * ratio));
                        lp.height = Math.max(minSize, Math.round(downHeight * ratio));
                        setLayoutParams(lp);
                        break;
                }
                return true;
            }
        });
    }

    /** Builds the view the sticker shows; called once from the StickerView constructor. */
    protected abstract View createMainView(Context context);

    protected View getMainView() {
        return mainView;
    }

    public void setControlResources(int removeRes, int zoomRes, int rotateRes) {
        removeControl.setImageResource(removeRes);
        zoomControl.setImageResource(zoomRes);
        rotateControl.setImageResource(rotateRes);
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        borderView.setVisibility(visibility);
        removeControl.setVisibility(visibility);
        rotateControl.setVisibility(visibility);
        zoomControl.setVisibility(visibility);
    }

    // Touches on the body (and on hidden handles, which take no touches) end up here.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onHideControls();
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap, not a drag, goes to the OnClickListener (which shows the controls).
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private ImageView addControl(Context context, int res, int gravity) {
        ImageView control = new ImageView(context);
        control.setImageResource(res);
        control.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(control, new FrameLayout.LayoutParams(dp(CONTROL_DP), dp(CONTROL_DP), gravity));
        return control;
    }

    private FrameLayout.LayoutParams insetParams(int inset) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(inset, inset, inset, inset);
        return lp;
    }

    /**
     * Hides other stickers' controls like a body touch does, but keeps this sticker's shown so
     * the handle under the finger stays visible. Also fixes the sticker's centre on screen: the
     * pivot is the centre, so rotation does not move it, and CENTER gravity keeps it in place
     * while the size changes.
     */
    private void startHandleGesture(MotionEvent event) {
        if (listener != null) {
            listener.onHideControls();
        }
        setControlItemsHidden(false);
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
        centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
    }

    private float distanceTo(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    private float angleTo(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
