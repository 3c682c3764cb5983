package app.ui.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes shared by the list images. */
object ImageTokens {
    fun ingredientPadding(): Dp = 8.dp

    fun cornerRadius(): Dp = 8.dp
}

/** The inset of the round fallback shown where an image is missing. */
object FallbackImageTokens {
    fun padding(): Dp = 6.dp
}

/** The size of an ingredient image on the shopping list. */
object ShoppingListImageTokens {
    fun imageSize(): Dp = 40.dp
}
