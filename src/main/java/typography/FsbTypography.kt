/*
 * Defines the text styles of the fsb components and exposes one fixed set as fsbTypography on both
 * MaterialTheme objects. The getters are plain properties that return the same instance.
 */
package typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Text styles of the fsb design-system components.
 */
@Immutable
class FsbTypography(
    val body: TextStyle,
    val caption: TextStyle,
    val label: TextStyle,
    val textField: TextStyle,
    val button: TextStyle,
)

/**
 * Built with TextStyle directly rather than style(). So where no fontWeight is given (body,
 * caption, textField), the weight stays unset instead of Normal, and a merged style can supply it.
 */
private val DefaultFsbTypography = FsbTypography(
    body = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    textField = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    button = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
)

val MaterialTheme2.fsbTypography: FsbTypography
    get() = DefaultFsbTypography

val MaterialTheme3.fsbTypography: FsbTypography
    get() = DefaultFsbTypography
