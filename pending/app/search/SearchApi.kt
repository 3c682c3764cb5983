package app.search

import app.realm.UserAgentProvider
import com.evromex.android.search.data.SearchResultDto
import gf.Completable
import gf.Single
import Xg.Body
import Xg.GET
import Xg.Header
import Xg.POST
import Xg.Url

interface SearchApi {

    /**
     * The full URL is supplied per call; User-Agent defaults to the provider's standard value.
     */
    @GET
    fun fetchSearch(
        @Header("User-Agent") userAgent: String = UserAgentProvider.userAgent(),
        @Url searchUrl: String
    ): Single<SearchResultDto>

    /**
     * Returns no body; only success or failure is reported.
     */
    @POST
    fun trackConversion(
        @Url url: String,
        @Body conversionTrackingDto: ConversionTrackingDto
    ): Completable
}
