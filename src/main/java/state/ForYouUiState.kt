package state

import app.foryou.RecommendationsUiState.Content

/** What the For You tab shows: loading, the recommendations, the last ones while refreshing, or an error. */
sealed interface ForYouUiState {

    data object Loading : ForYouUiState

    data object Error : ForYouUiState

    data object Stale : ForYouUiState

    /** The carousel first, the shelf, then the grid sections in their stripe order. */
    data class Success(
        val carousel: Content.Carousel,
        val banner: Content.Shelf?,
        val pill: Content.Grid?,
        val secondary: Content.Grid?,
        val tertiary: Content.Grid?,
        val quaternary: Content.Grid?
    ) : ForYouUiState
}
