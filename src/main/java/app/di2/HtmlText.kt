/*
 * Hosts a platform TextView inside Compose so HTML or a prebuilt span builder can be shown with a
 * given text style resource. In both functions the AndroidView factory creates the view once, and
 * update fills in its text.
 */
package app.di2

import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.rx.setHtmlTextWithLinks

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier, @StyleRes styleRes: Int, linkClickListener: ((String) -> Unit)? = null) {
    AndroidView(
        factory = { context -> TextView(context, null, 0, styleRes) },
        update = {
            it.setHtmlTextWithLinks(html) { url ->
                linkClickListener?.invoke(url)
            }
        },
        modifier = modifier
    )
}

@Composable
fun HtmlTextWithTagHandler(html: SpannableStringBuilder, modifier: Modifier = Modifier, @StyleRes styleRes: Int) {
    AndroidView(
        factory = { context -> TextView(context, null, 0, styleRes) },
        update = {
            it.text = html
        },
        modifier = modifier
    )
}
