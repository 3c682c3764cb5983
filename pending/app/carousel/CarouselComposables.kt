/*
 * Holds a composable lambda that renders a recommendation section by passing it to
 * showRecipeRecommendationImage within an AnimatedContentScope.
 */
package app.carousel

import app.foryou.ForYouUiState
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object CarouselComposables {
    val sectionContent: @Composable AnimatedContentScope.(ForYouUiState.Section.Recommendation) -> Unit =
        {
            showRecipeRecommendationImage(it)
        }
}
