/*
 * Holds the For You screen state; Content is its one case. The carousel is always there, while the
 * shelf and the four grids are nullable, so a missing stripe is null.
 */
package app.foryou

import app.di2.RecipeWidth
import rating.AggregatedRating

/** The For You recommendations as the screen draws them: one section per stripe, by position. */
sealed interface RecommendationsUiState {

    /**
     * showConsentBanner asks the screen to show the consent banner alongside the sections.
     */
    data class Content(
        val carousel: Carousel,
        val shelf: Shelf?,
        val widePosition2: Grid?,
        val widePosition4: Grid?,
        val narrowPosition3: Grid?,
        val narrowPosition5: Grid?,
        val showConsentBanner: Boolean
    ) : RecommendationsUiState {

        data class Item(
            val recipeId: String,
            val title: String,
            val imageUrl: String,
            val rating: AggregatedRating,
            val totalTime: Int
        )

        /**
         * Each section keeps its own position, stored apart from the field it sits in.
         */
        data class Carousel(val title: String, val items: List<Item>, val position: Int)

        data class Shelf(val title: String, val items: List<Item>, val position: Int)

        /**
         * A grid carries its RecipeWidth as well as its position.
         */
        data class Grid(val title: String, val items: List<Item>, val width: RecipeWidth, val position: Int)
    }
}
