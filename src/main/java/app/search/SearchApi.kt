/*
 * Retrofit interface in which each call takes a fully built URL through @Url, so callers must
 * resolve the endpoint before calling.
 */
package app.search

import app.realm.UserAgentProvider
import com.evromex.android.search.data.SearchResultDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface SearchApi {

    /**
     * The User-Agent default is a Kotlin default argument, evaluated on each call unless the
     * caller passes its own value.
     */
    @GET
    fun fetchSearch(
        @Header("User-Agent") userAgent: String = UserAgentProvider.userAgent(),
        @Url searchUrl: String
    ): Single<SearchResultDto>

    @POST
    fun trackConversion(
        @Url url: String,
        @Body conversionTrackingDto: ConversionTrackingDto
    ): Completable
}
