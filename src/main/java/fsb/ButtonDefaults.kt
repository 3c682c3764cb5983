/*
 * Fixed sizes, shape and zero elevation shared by the buttons, plus a padding choice that depends
 * on whether the button shows an icon, text or both.
 */
package fsb

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ButtonDefaults {

    // Hovered elevation keeps the library default
    @Composable
    fun buttonElevation() = MaterialButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        disabledElevation = 0.dp
    )

    /**
     * Icon with text gives start 14, top 12, end 16, bottom 12; an icon alone gives 14 on every
     * side; text alone, or no icon at all, gives 16 horizontal by 12 vertical.
     */
    @Composable
    fun contentPadding(text: String, painter: Painter?) =
        if (painter != null && text.isNotEmpty())
            PaddingValues(14.dp,12.dp,16.dp,12.dp)
        else if (painter != null)
            PaddingValues(14.dp)
        else
            PaddingValues(16.dp, 12.dp)

    /**
     * These are plain Float numbers read from dp, not Dp values, so callers must turn them back
     * into dp before using them as sizes.
     */
    val minHeight = 48.dp.value
    val maxWidth = 96.dp.value
    val minWidth = 48.dp.value
    val defaultPadding = PaddingValues(16.dp, 14.dp)
    val shape = RoundedCornerShape(8.dp)
    val border = CircleShape
    val iconSize = DpSize(20.dp, 20.dp)

    val contentColor = 19.sp
}
