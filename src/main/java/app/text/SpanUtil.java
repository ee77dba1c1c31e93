/*
 * Sets a span after removing any span of the same class that has exactly the same start, end and
 * flags, so repeated calls do not stack identical spans.
 */
package app.text;

import android.text.Spannable;

public abstract class SpanUtil {
    public static void replaceSpan(Spannable spannable, Object obj, int start, int end, int flags) {
        // getSpans matches on obj's runtime class and can return spans that only overlap the
        // range, but only exact matches are removed; for example a span at 2..5 stays when
        // replacing at 2..6.
        Object[] spans = spannable.getSpans(start, end, obj.getClass());
        int length = spans.length;
        for (int i = 0; i < length; i++) {
            Object existing = spans[i];
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(obj, start, end, flags);
    }
}
