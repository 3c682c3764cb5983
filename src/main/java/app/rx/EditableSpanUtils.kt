/*
 * Moves the last inclusive-exclusive span of a given class so that it runs from its start to the
 * end of the text, applying new flags.
 */
package app.rx

import android.text.Editable
import android.text.Spanned

fun Editable.replaceSpanOfKind(flags: Int, kind: Class<out Any>) {
    val span = findSpanOfKind(kind) ?: return
    val s = getSpanStart(span)
    removeSpan(span)
    // A span that starts at the very end would be empty, so it stays removed.
    if (s != length) {
        setSpan(span, s, length, flags)
    }
}

fun Editable.findSpanOfKind(kind: Class<out Any>): Any? {
    val spans = getSpans(0, length, kind)
    if (spans.isNotEmpty()) {
        return spans.lastOrNull { getSpanFlags(it) == Spanned.SPAN_INCLUSIVE_EXCLUSIVE }
    }
    return null
}
