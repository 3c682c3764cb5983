package dimens

import androidx.compose.ui.unit.dp

/** The design system's spacing steps. */
object Dimens {
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
}

/** The design system's icon and image sizes. */
object Sizes {
    val small = 16.dp
    val medium = 48.dp
    val large = 96.dp
}

/** The design system's corner radii. */
object CornerRadius {
    val regular = 8.dp
}
