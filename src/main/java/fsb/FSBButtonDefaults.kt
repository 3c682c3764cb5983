/*
 * Holds the fixed measurements of the FSB buttons and two composable helpers. One adapts an
 * optional ImageVector to the painter-based padding rule of fsb.ButtonDefaults. The other turns
 * off Material 3 elevation in every state.
 */
package fsb

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults as Material3ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes, shapes and paddings of the FSB buttons.
 */
object FSBButtonDefaults {

    val iconSize = DpSize(20.dp, 20.dp)
    val shape = RoundedCornerShape(8.dp)
    /**
     * A 24dp radius is half of minHeight (48dp), so a button at minimum height gets fully round
     * ends.
     */
    val alternativeShape = RoundedCornerShape(24.dp)
    /**
     * Vertically, 14dp + 20sp lineHeight + 14dp makes 48dp at the default font scale, matching
     * minHeight.
     */
    val defaultContentPadding = PaddingValues(16.dp, 14.dp)
    val lineHeight = 20.sp
    val minHeight = 48.dp
    /**
     * A labelled button is at least 96dp wide. An icon-only one needs 48dp, equal to minHeight, so
     * it is square.
     */
    val minWidthWithText = 96.dp
    val minWidthWithoutText = 48.dp

    /** The first commit's rule (fsb.ButtonDefaults), for the vector icons that FSBButton takes. */
    @Composable
    fun contentPadding(text: String, icon: ImageVector?) =
        ButtonDefaults.contentPadding(text, icon?.let { rememberVectorPainter(it) })

    /** Flat in every state. */
    @Composable
    fun elevation() = Material3ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp
    )
}
