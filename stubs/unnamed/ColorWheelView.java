// Stand-in for the colour wheel picker library, which isn't served here.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
    public enum WheelType { FLOWER }

    private static final int DEFAULT_SIZE_DP = 300;

    private int density = 10;
    private int selectedColor = Color.WHITE;
    // -1 until a dot is touched; the initial colour need not be on the wheel.
    private int selectedIndex = -1;
    private ColorChangedListener changedListener;
    private ColorSelectedListener selectedListener;

    private float[] dotX = new float[0];
    private float[] dotY = new float[0];
    private int[] dotColor = new int[0];
    private float dotRadius;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public ColorWheelView(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * dp);
        markPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        // Two rings at least, so saturation k/(density-1) never divides by zero.
        this.density = Math.max(2, density);
        selectedIndex = -1;
        layoutDots(getWidth(), getHeight());
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        // This stub clears any mark, so the wheel shows no selection until a dot is touched. The
        // library instead marks the wheel point nearest the initial colour.
        selectedIndex = -1;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(ColorChangedListener listener) {
        changedListener = listener;
    }

    public void setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square as wide as allowed, shrunk if the height is bounded tighter.
        int size = (int) (DEFAULT_SIZE_DP * dp);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots(w, h);
    }

    private void layoutDots(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int rings = density;
        int count = 1;
        for (int k = 1; k < rings; k++) {
            count += 6 * k;
        }
        dotX = new float[count];
        dotY = new float[count];
        dotColor = new int[count];

        float cx = w / 2f;
        float cy = h / 2f;
        float half = Math.min(w, h) / 2f - 8 * dp;
        // Dots are 0.8 of the ring spacing wide, and the outer ones must stay inside.
        float spacing = half / (rings - 1 + 0.4f);
        dotRadius = spacing * 0.4f;

        float[] hsv = new float[] {0f, 0f, 1f};
        int i = 0;
        for (int k = 0; k < rings; k++) {
            int n = k == 0 ? 1 : 6 * k;
            float r = k * spacing;
            hsv[1] = k / (float) (rings - 1);
            for (int j = 0; j < n; j++) {
                double angle = 2 * Math.PI * j / n;
                hsv[0] = (float) (360.0 * j / n);
                dotX[i] = cx + (float) (r * Math.cos(angle));
                dotY[i] = cy - (float) (r * Math.sin(angle));
                dotColor[i] = Color.HSVToColor(hsv);
                i++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotColor.length; i++) {
            dotPaint.setColor(dotColor[i]);
            canvas.drawCircle(dotX[i], dotY[i], dotRadius, dotPaint);
        }
        if (selectedIndex >= 0 && selectedIndex < dotColor.length) {
            canvas.drawCircle(dotX[selectedIndex], dotY[selectedIndex], dotRadius + 2 * dp, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        int nearest = nearestDot(event.getX(), event.getY());
        if (nearest < 0) {
            return true;
        }
        // Keep the dialog from stealing a drag across the wheel.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        selectedIndex = nearest;
        selectedColor = dotColor[nearest];
        invalidate();
        if (changedListener != null) {
            changedListener.onColorChanged(selectedColor);
        }
        // This stub calls the selected listener on every down and move, each time with the dot
        // nearest the finger. The library calls it once, when the finger lifts.
        if (selectedListener != null) {
            selectedListener.onColorSelected(selectedColor);
        }
        return true;
    }

    private int nearestDot(float x, float y) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < dotColor.length; i++) {
            float dx = dotX[i] - x;
            float dy = dotY[i] - y;
            float d = dx * dx + dy * dy;
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }
}
