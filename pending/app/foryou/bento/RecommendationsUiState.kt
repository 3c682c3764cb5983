package app.foryou.bento

import foryou.ForYouUiState
import foryou.ForYouUiState.Recommendations.Recommendation

sealed interface RecommendationsUiState {

    object InvisibleState : RecommendationsUiState {
        /**
         * Equality is by type alone, and hashCode returns a fixed constant to stay consistent with
         * that equality.
         */
        override fun equals(other: Any?) = other is InvisibleState

        override fun hashCode() = -1362262971

        override fun toString() = "Invisible"
    }

    object LoadingState : RecommendationsUiState {
        override fun equals(other: Any?) = other is LoadingState

        override fun hashCode() = 1079110612

        override fun toString() = "Loading"
    }

    data class RecommendationsState(
        val title: String,
        val recommendations: List<Recommendation>,
    ) : RecommendationsUiState {
        override fun toString() = "Recommendations(title=$title, recommendations=$recommendations)"
    }

    companion object RecommendationsStateMapper {
        /**
         * Recommendations with null data maps to InvisibleState, not LoadingState, so the section
         * hides. Any state other than Recommendations or Loading also hides it.
         */
        fun map(recommendationsUiState: ForYouUiState): RecommendationsUiState =
            when (recommendationsUiState) {
                is ForYouUiState.Recommendations ->
                    recommendationsUiState.data
                        ?.let { data ->
                            RecommendationsState(
                                title = data.title,
                                recommendations = data.recommendations,
                            )
                        }
                        ?: InvisibleState
                ForYouUiState.Loading -> LoadingState
                else -> InvisibleState
            }
    }

}
