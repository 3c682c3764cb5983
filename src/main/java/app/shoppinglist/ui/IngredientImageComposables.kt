/*
 * Holds composable lambdas used as image slots. contentOne shows the fallback image. contentTwo
 * passes its async image scope, with ingredient padding, to drawCircleLoadingAnimation.
 */
package app.shoppinglist.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.SubcomposeAsyncImageScope as AsyncImageScope
import app.ui.composable.AsyncImageComposables
import app.ui.tokens.ImageTokens
import app.ui.tokens.ShoppingListImageTokens

object IngredientImageComposables {
    val contentOne = @Composable { ComposableImages.FallbackImage() }

    val contentTwo = @Composable { scope: AsyncImageScope ->
        AsyncImageComposables.drawCircleLoadingAnimation(
            scope,
            Modifier.padding(ImageTokens.ingredientPadding())
        )
    }

    /**
     * The Box fixes the size to the same token that ShoppingListIngredientImage uses and centers
     * the fallback inside it.
     */
    val contentThree = @Composable {
        Box(
            modifier = Modifier.size(ShoppingListImageTokens.imageSize()),
            contentAlignment = Alignment.Center
        ) {
            ComposableImages.FallbackImage()
        }
    }
}
