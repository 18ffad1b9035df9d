package com.drarinor.moviefxeditor.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The sideways sticker list. Gallery casts its children's layout params to Gallery.LayoutParams,
 * so adapters must give item views either none or that kind.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme's Gallery style overlaps items (negative spacing) and dims all but the
        // selected one; a sticker list should show every item whole.
        setSpacing(Math.round(8 * getResources().getDisplayMetrics().density));
        setUnselectedAlpha(1f);
        // Items snap into place instead of scrolling there: a tap or a release moves the row at
        // once, with no scroll left running.
        setAnimationDuration(0);
    }
}
