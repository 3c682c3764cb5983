package app.di2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How wide a recipe grid section draws its tiles: stripes at even positions are wide, odd ones
 * narrow. [tileWidth] is the tile's width, so that its image (aspect 1.84 or 0.92) is 180dp high.
 */
enum class RecipeWidth(val tileWidth: Dp) {
    WIDE(331.dp), NARROW(166.dp);

    companion object {
        fun fromPosition(position: Int): RecipeWidth = if (position % 2 == 0) WIDE else NARROW
    }
}
