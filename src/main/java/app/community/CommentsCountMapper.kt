/*
 * Turns a comments-preview HTTP response into an optional comment count, for the repository's
 * flatMapMaybe step.
 */
package app.community

import retrofit2.Response
import com.evromex.android.foundation.data.community.CommunityIntegrationPreviewDto
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource

internal object CommentsCountMapper {
    fun mapCommentsCount(response: Response<CommunityIntegrationPreviewDto>): MaybeSource<Int> {
        val body = response.body()
        // Either a 404 or a null body gives an empty Maybe instead of an error.
        return if (response.code() == 404 || body == null) {
            Maybe.empty()
        } else {
            Maybe.just(body.commentsCount)
        }
    }
}
