/*
 * Wraps Material 3 Text so that design-system text starts from the surrounding LocalTextStyle and
 * passes every setting on unchanged.
 */
package fsb

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text in a design-system style. An unspecified colour falls back to the style's colour, then to
 * the surrounding content colour.
 */
@Composable
fun FsbText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Every argument is passed by name, so the defaults above are the only ones in force: Clip
    // overflow, no line cap and one minimum line. Compose Text rejects a maxLines below minLines.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}
