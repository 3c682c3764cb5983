@file:Suppress("DEPRECATION_ERROR")

package ripple

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import colors.appColors

/** The ripple of the app's own clickable icons, in the brand's ripple colour. */
object AppRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color = MaterialTheme.appColors.brand.ripple

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(defaultColor(), lightTheme = true)
}
