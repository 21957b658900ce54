package id.belvario.togod;

import android.text.Spannable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * The song and note editors' normal button: takes bold, italic or underline off the selection.
 */
final class Spans {

    /**
     * Removes span from start..end of str. The parts of it outside the selection keep their style:
     * bold over 0..20 cleared on 5..8 stays bold on 0..5 and 8..20. With no selection (start ==
     * end) the whole span at the cursor goes.
     */
    static void remove(Spannable str, Object span, int start, int end) {
        int spanStart = str.getSpanStart(span), spanEnd = str.getSpanEnd(span), flags = str.getSpanFlags(span);
        str.removeSpan(span);
        if (start == end) return;
        if (spanStart < start) str.setSpan(span, spanStart, start, flags);
        if (spanEnd > end) str.setSpan(span instanceof StyleSpan ? new StyleSpan(((StyleSpan) span).getStyle())
                : new UnderlineSpan(), end, spanEnd, flags);
    }
}
