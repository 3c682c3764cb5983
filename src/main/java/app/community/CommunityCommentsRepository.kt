/*
 * Fetches a recipe's comment count in two network steps. It loads the home data to find the
 * comments-preview URL template, fills in the recipe id, requests the preview through the API,
 * then maps the response to a count, or to nothing.
 */
package app.community

import retrofit2.Response
import app.community2.CommunityIntegrationRepository
import homerepository.HomeRepository
import app.links.buildUrl as build
import com.evromex.android.foundation.data.community.CommunityIntegrationPreviewDto
import com.evromex.android.foundation.data.home.community.CommunityIntegrationHomeLinksDto
import io.reactivex.rxjava3.core.Maybe

class CommunityCommentsRepository(
    private val api: CommunityIntegrationApi,
    private val homeRepository: HomeRepository,
) : CommunityIntegrationRepository {
    override fun fetchCommentsCount(recipeId: String): Maybe<Int> {
        return homeRepository.getHome()
            .flatMap<Response<CommunityIntegrationPreviewDto>> { home ->
                val previewUrl = (home.links as CommunityIntegrationHomeLinksDto).communityCommentsPreview
                api.fetchCommentsPreview(
                    previewUrl.build(
                        mapOf("recipeId" to recipeId),
                    ),
                )
            }
            .flatMapMaybe(CommentsCountMapper::mapCommentsCount)
    }

    companion object
}
