/*
 * Holds SpanBuilder, which appends text pieces and colours each one as it goes, leaving the result
 * in its public text field.
 */
package com.talrarel.earnmoney.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class SpanHelper {
    private SpanHelper() {
    }

    /** Builds text from coloured pieces. */
    public static final class SpanBuilder {
        public final SpannableStringBuilder text = new SpannableStringBuilder();

        public SpanBuilder(Context context) {
        }

        public SpanBuilder append(String piece, int color) {
            // Taken before appending, so the span covers exactly the new piece.
            int start = text.length();
            text.append(piece);
            // Exclusive on both ends, so later appends do not take on this colour.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
