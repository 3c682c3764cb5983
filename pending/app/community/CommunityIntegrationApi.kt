package app.community

import Tg.Response
import Xg.GET
import Xg.Url
import com.evromex.android.foundation.data.community.CommunityIntegrationPreviewDto
import gf.Single

interface CommunityIntegrationApi {
    /**
     * The complete request URL is passed in on each call, so this interface fixes no path.
     */
    @GET
    fun fetchCommentsPreview(@Url url: String): Single<Response<CommunityIntegrationPreviewDto>>
}
