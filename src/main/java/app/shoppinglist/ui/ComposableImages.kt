/*
 * Builds the shopping list's image composables. One is a circular fallback that shows a
 * placeholder icon on a themed background. The other is an ingredient image that loads a URL
 * through AsyncImageComposables at the shopping list image size. That ingredient image takes its
 * loading and error slots from IngredientImageComposables, and the error slot calls back into
 * FallbackImage, so the two objects depend on each other.
 */
package app.shoppinglist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.attrs.ImageResources
import app.ui.composable.AsyncImageComposables
import app.ui.tokens.FallbackImageTokens
import app.ui.tokens.ShoppingListImageTokens
import app.theme.appTheme

object ComposableImages {
    @Composable
    private fun FallbackImageContent(modifier: Modifier = Modifier) {
        // Padding is applied before clip, so the circle is cut inside the padded area. The
        // background added below comes after the clip, so only the circle is filled with color.
        val sized = modifier
            .padding(FallbackImageTokens.padding())
            .fillMaxWidth()
            .clip(CircleShape)
        Box(
            modifier = sized.background(MaterialTheme.appTheme.colors.imageFallbackBackground),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(id = ImageResources.placeholderIcon),
                contentDescription = null,
                tint = MaterialTheme.appTheme.iconColors.imageFallbackTint
            )
        }
    }

    // Entry point for the image slot lambdas; the content itself stays private.
    @Composable
    fun FallbackImage(modifier: Modifier = Modifier) {
        FallbackImageContent(modifier = modifier)
    }

    @Composable
    fun ShoppingListIngredientImage(url: String) {
        // The placeholder is contentTwo, the circle loading animation, and the error slot is
        // contentOne, the fallback image; swapping them would show the fallback while loading.
        AsyncImageComposables.showAsyncImage(
            url = url,
            modifier = Modifier.size(ShoppingListImageTokens.imageSize()),
            placeholder = IngredientImageComposables.contentTwo,
            error = IngredientImageComposables.contentOne
        )
    }
}
