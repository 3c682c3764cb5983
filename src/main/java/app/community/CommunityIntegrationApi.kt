/*
 * Retrofit endpoint that takes the full URL on each call and returns the raw Response, so callers
 * can inspect the status code.
 */
package app.community

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import com.evromex.android.foundation.data.community.CommunityIntegrationPreviewDto
import io.reactivex.rxjava3.core.Single

interface CommunityIntegrationApi {
    @GET
    fun fetchCommentsPreview(@Url url: String): Single<Response<CommunityIntegrationPreviewDto>>
}
