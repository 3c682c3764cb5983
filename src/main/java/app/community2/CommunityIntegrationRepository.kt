package app.community2

import io.reactivex.rxjava3.core.Maybe

/** The community's comments on recipes. */
interface CommunityIntegrationRepository {
    /** Completes empty when the recipe has no comments preview. */
    fun fetchCommentsCount(recipeId: String): Maybe<Int>
}
