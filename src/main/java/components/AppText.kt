/*
 * Draws design-system text by handing every argument unchanged to the Material Text composable,
 * with the required style setting the font and colour.
 */
package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** Text of the design system: the style carries font and colour. */
@Composable
fun AppText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) {
    // An unspecified color leaves the colour to the style, and a null textAlign leaves alignment
    // to the style as well.
    Text(text = text, modifier = modifier, style = style, maxLines = maxLines, overflow = overflow, softWrap = softWrap, color = color, textAlign = textAlign)
}
