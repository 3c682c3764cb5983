/*
 * Retrofit API that requests home links as HAL JSON and emits the parsed response once through a
 * Single.
 */
package home.tutorials.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.tutorials.FoundationTutorialsHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

internal interface TutorialsHomeApi {

    @GET
    @Headers(value = ["Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json"])
    fun loadHomeLinks(@Url homeUrl: String): Single<ScsHomeDto<FoundationTutorialsHomeLinksDto>>
}
