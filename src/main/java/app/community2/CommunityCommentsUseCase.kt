/*
 * Combines the community-comments feature toggle with a per-recipe comment count fetch, producing
 * one CommunityComments result per call.
 */
package app.community2

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

class CommunityCommentsUseCase constructor(
    private val featureToggleRepository: FeatureToggleRepository,
    private val communityIntegrationRepository: CommunityIntegrationRepository
) {

    fun fetchCommentCount(recipeId: String): Single<CommunityComments> =
        featureToggleRepository.isCommunityCommentsEnabled().flatMap { show ->
            if (show) {
                communityIntegrationRepository.fetchCommentsCount(recipeId)
                    .map {
                        CommunityComments(enabled = true, count = it)
                    }
                    .toSingle()
                    .onErrorReturn {
                        // Any failure after the toggle check, including the count fetch, becomes
                        // enabled with a null count, so this branch never emits an error.
                        CommunityComments(enabled = true)
                    }
            } else {
                // When the toggle is off, the count is never requested.
                Single.just(CommunityComments(enabled = false))
            }
        }
}
