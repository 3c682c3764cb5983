/*
 * Draws a recipe header image as layers in one Box: the loaded picture fills it, an optional text
 * label is pinned bottom-left and an optional small dot top-right. The picture's loading and
 * failed states both show RecipeHeaderImageComposables.contentOne, and the colours come from the
 * appTheme tokens.
 */
package app.shoppinglist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.appTheme
import app.ui.composable.AsyncImageComposables
import app.ui.tokens.ImageTokens

/**
 * A recipe's image in its header row, with the count label ("2x", empty for one) at the bottom
 * and a dot when the recipe's ingredients can be ordered.
 */
@Composable
fun ShoppingListRecipeHeaderImage(
    imageUrl: String,
    name: String,
    hasAvailableIngredients: Boolean,
    modifier: Modifier = Modifier,
) {
    // Clipping the outer Box rounds the corners of every layer, picture, label and dot alike, with
    // the shared image corner radius.
    Box(modifier = modifier.clip(RoundedCornerShape(ImageTokens.cornerRadius()))) {
        AsyncImageComposables.showAsyncImage(
            url = imageUrl,
            modifier = Modifier.fillMaxSize(),
            placeholder = { RecipeHeaderImageComposables.contentOne() },
            error = { RecipeHeaderImageComposables.contentOne() },
        )
        // An empty name draws no label, so no surface-coloured patch covers the picture.
        if (name.isNotEmpty()) {
            Text(
                text = name,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .background(MaterialTheme.appTheme.colors.surface)
                    .padding(4.dp),
            )
        }
        // The dot is an 8 dp circle inset 4 dp from the top-right corner, drawn last so it sits
        // above the picture.
        if (hasAvailableIngredients) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.appTheme.colors.badgeBackground),
            )
        }
    }
}
