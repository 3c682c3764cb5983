/*
 * Retrofit endpoint that fetches the home document from a full URL given per call, asks for HAL
 * JSON and emits one parsed result.
 */
package app.home.network2

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.northfork.NorthforkHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface HomeApi {

    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun loadHome(@Url homeUrl: String?): Single<ScsHomeDto<NorthforkHomeLinksDto>>
}
