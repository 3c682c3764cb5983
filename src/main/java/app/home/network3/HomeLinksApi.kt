/*
 * Retrofit declaration that sends a GET to a full URL given at call time, asks for HAL JSON, and
 * emits the parsed home links once.
 */
package app.home.network3

import com.evromex.android.foundation.data.home.ownership.OwnershipHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface HomeLinksApi {

    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHomeLinks(@Url homeUrl: String?): Single<ScsHomeDto<OwnershipHomeLinksDto>>
}
