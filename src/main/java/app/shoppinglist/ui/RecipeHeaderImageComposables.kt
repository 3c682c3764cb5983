/*
 * Holds two composable lambdas for recipe header images. contentOne draws an empty box with
 * rounded corners in the recipe header background color. contentTwo calls
 * ShoppingListRecipeHeaderImage with fixed arguments.
 */
package app.shoppinglist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.tokens.ImageTokens
import app.theme.appTheme

object RecipeHeaderImageComposables {
    val contentOne = @Composable {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(ImageTokens.cornerRadius()))
                .background(MaterialTheme.appTheme.colors.recipeHeaderBackground)
        )
    }

    val contentTwo = @Composable {
        // All arguments are fixed here, including the 80 by 120 dp size, so the result does not
        // depend on any state.
        ShoppingListRecipeHeaderImage(
            imageUrl = "https://www.example.com/image.jpg",
            name = "x2",
            hasAvailableIngredients = true,
            modifier = Modifier
                .width(80.dp)
                .height(120.dp)
        )
    }
}
