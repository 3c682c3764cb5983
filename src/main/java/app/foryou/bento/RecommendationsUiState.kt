/*
 * Models three states for the recommendations section: hidden, loading, or a titled list of items.
 * The companion mapper turns a ForYouUiState into one of these, copying the carousel's title and
 * items as they are. The two object states write equals, hashCode and toString by hand, so they
 * print short names in logs.
 */
package app.foryou.bento

import app.foryou.RecommendationsUiState.Content.Item as Recommendation
import state.ForYouUiState

sealed interface RecommendationsUiState {

    object InvisibleState : RecommendationsUiState {
        /**
         * Equality checks only the type, and a fixed hashCode keeps hashing consistent with that
         * check.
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
         * Success shows its recommendations stripe (the carousel's). Any state other than Success
         * or Loading hides the section.
         */
        fun from(recommendationsUiState: ForYouUiState): RecommendationsUiState =
            when (recommendationsUiState) {
                is ForYouUiState.Success ->
                    recommendationsUiState.carousel
                        .let { data ->
                            RecommendationsState(
                                title = data.title,
                                recommendations = data.items,
                            )
                        }
                // This branch compares by equality with ForYouUiState.Loading, not by a type check
                // like the Success branch.
                ForYouUiState.Loading -> LoadingState
                else -> InvisibleState
            }
    }

}
