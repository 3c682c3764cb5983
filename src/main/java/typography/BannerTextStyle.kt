package typography

import androidx.compose.ui.text.font.FontWeight

/** The one-line message of the notification banner. */
val bannerTextStyle = style(14, 20, FontWeight.Medium)
