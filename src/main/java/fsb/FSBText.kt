/*
 * Renders text through Material Text. The string comes from a string resource or a literal, and
 * the font size and line height come from the required TextStyle. When unscaled is false, the
 * style's font size and line height pass through the scaled extension first; otherwise they are
 * used as they are. The other arguments are forwarded to Text unchanged, with textStyle passed as
 * its base style.
 */
package fsb

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import colors.fsbColors
import ui.compose.theme.scaled

@Composable
fun FSBText(
    modifier: Modifier = Modifier,
    text: String? = null,
    @StringRes textResId: Int? = null,
    textStyle: TextStyle,
    color: Color = MaterialTheme.fsbColors.text.primary,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    unscaled: Boolean = true
) {
    // A resource id wins over text when both are given; with neither, an empty string is rendered.
    val textValue = textResId?.let { stringResource(id = it) } ?: text ?: ""

    // Font size and line height are taken from textStyle, not from the fontSize and lineHeight parameters
    val scaledFontSize = if (unscaled) {
        // unscaled defaults to true, so by default the style's own size is used untouched.
        textStyle.fontSize
    } else {
        textStyle.fontSize.scaled()
    }

    // Line height uses the same switch as font size, so either both are scaled or neither is.
    val scaledLineHeight = if (unscaled) {
        textStyle.lineHeight
    } else {
        textStyle.lineHeight.scaled()
    }

    // Compose Text merges the explicit arguments over style, so any non-null or specified argument
    // here overrides the matching field of textStyle.
    Text(
        text = textValue,
        modifier = modifier,
        color = color,
        fontSize = scaledFontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = scaledLineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = textStyle
    )
}
