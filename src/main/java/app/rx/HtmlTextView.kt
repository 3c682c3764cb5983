package app.rx

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.garrorio.uicomponents.android.toIconSpannable

/**
 * Transforms the html string into text with clickable spans.
 *
 * @param htmlText the html text to be transformed.
 * @param onClick if set, will be called with the URL as param upon click inside the
 * returned text.
 *
 * @see fromHtml
 * @see toIconSpannable
 */
fun TextView.setHtmlTextWithLinks(htmlText: String, onClick: ((String) -> Unit)? = null) {
    val sequence: CharSequence = htmlText.fromHtml()
    val strBuilder = SpannableStringBuilder(sequence)
    // Each URLSpan is swapped for a clickable span with the same range and flags, which drops the
    // underline and the default opening of the URL.
    strBuilder.getSpans(0, sequence.length, URLSpan::class.java).forEach { span ->
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Without an onClick, tapping a link does nothing.
                onClick?.invoke(span.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        strBuilder.setSpan(
            clickableSpan,
            strBuilder.getSpanStart(span),
            strBuilder.getSpanEnd(span),
            strBuilder.getSpanFlags(span)
        )
        strBuilder.removeSpan(span)
    }
    // Icon conversion runs after the spans are swapped.
    text = strBuilder.toIconSpannable(context)
    // Needed so the clickable spans receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
