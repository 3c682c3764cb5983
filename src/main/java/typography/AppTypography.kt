/*
 * Holds one fixed set of named text styles and exposes it as appTypography on both the Material
 * and the Material 3 MaterialTheme objects. These styles do not come from a composition local. So
 * the getters return the same instance under any theme and need no composable context.
 */
package typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Named text styles for individual screens and components.
 */
@Immutable
class AppTypography(
    val header: TextStyle,
    val headline: TextStyle,
    val sectionTitle: TextStyle,
    val sectionLabel: TextStyle,
    val groupTitle: TextStyle,
    val itemTitle: TextStyle,
    val itemSubtitle: TextStyle,
    val body: TextStyle,
    val bodySmall: TextStyle,
    val bodyS700: TextStyle,
    val caption: TextStyle,
    val message: TextStyle,
    val textStyle: TextStyle,
    val stepNumber: TextStyle,
    val infoPrimary: TextStyle,
    val infoSecondary: TextStyle,
    val processValue: TextStyle,
    val processSecondaryValue: TextStyle,
    val caption16Bold: TextStyle,
    val bentoCellTitle: TextStyle,
)

/**
 * Built once with style() from ThemeTypography.kt. Each number pair is the font size and line
 * height in sp, and weight is Normal when left out. For example, caption is 12 sp on a 16 sp line.
 * Some slots share values, such as header and sectionTitle (20/28 SemiBold), yet each is its own
 * style.
 */
private val DefaultAppTypography = AppTypography(
    header = style(20, 28, FontWeight.SemiBold),
    headline = style(24, 32, FontWeight.Bold),
    sectionTitle = style(20, 28, FontWeight.SemiBold),
    sectionLabel = style(14, 20, FontWeight.SemiBold),
    groupTitle = style(16, 24, FontWeight.SemiBold),
    itemTitle = style(16, 24, FontWeight.Medium),
    itemSubtitle = style(14, 20),
    body = style(16, 24),
    bodySmall = style(14, 20),
    bodyS700 = style(14, 20, FontWeight.Bold),
    caption = style(12, 16),
    message = style(14, 20),
    textStyle = style(16, 24),
    stepNumber = style(14, 20, FontWeight.Bold),
    infoPrimary = style(16, 24, FontWeight.SemiBold),
    infoSecondary = style(14, 20),
    processValue = style(28, 36, FontWeight.Bold),
    processSecondaryValue = style(16, 24, FontWeight.Medium),
    caption16Bold = style(16, 24, FontWeight.Bold),
    bentoCellTitle = style(16, 20, FontWeight.Bold),
)

/**
 * A plain getter that returns the private instance.
 */
val MaterialTheme2.appTypography: AppTypography
    get() = DefaultAppTypography

/**
 * The same instance as the Material getter, so both libraries see identical styles.
 */
val MaterialTheme3.appTypography: AppTypography
    get() = DefaultAppTypography
