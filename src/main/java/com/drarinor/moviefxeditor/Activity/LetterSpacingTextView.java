package com.drarinor.moviefxeditor.Activity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {
    private float letterSpacing = 0.2F;
    // No initializer: it would run after super() and drop the text that the superclass's
    // constructor stored through setText.
    private CharSequence text;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass spaced its text before letterSpacing was initialized; space it again.
        applySpans();
        invalidate();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Puts a no-break space between the letters and scales those spaces to set the spacing.
    private void applySpans() {
        if (this.text != null) {
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < this.text.length(); ++i) {
                builder.append(("" + this.text.charAt(i)).toLowerCase());
                if (i + 1 < this.text.length()) {
                    builder.append("\u00A0");
                }
            }

            SpannableString spannable = new SpannableString(builder.toString());
            if (builder.length() > 1) {
                // Odd indices are the inserted spaces, so "abc" becomes five chars with spaces at
                // 1 and 3.
                for(int i = 1; i < builder.length(); i += 2) {
                    // Scale is (spacing + 1) / 10. The default 0.2 gives 0.12 of a normal space,
                    // and 9 gives exactly 1.0.
                    spannable.setSpan(new ScaleXSpan((this.letterSpacing + 1.0F) / 10.0F), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            super.setText(spannable, BufferType.SPANNABLE);
        }

    }

    @Override
    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    /**
     * Returns the stored text, without the inserted spaces or lowercasing.
     */
    @Override
    public CharSequence getText() {
        return this.text;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        this.applySpans();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // As in TextView, null clears the text.
        this.text = text == null ? "" : text;
        this.applySpans();
    }
}
