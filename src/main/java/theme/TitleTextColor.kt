package theme

import androidx.compose.ui.graphics.Color
import colors.Palette

/** The colour of section titles on the design-system demo screens. */
val TitleTextColor: Color = Palette.grey900
