/*
 * Retrofit endpoint that fetches the home document as HAL JSON and emits it once through a Single.
 */
package app.home

import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface HomeLinksService {
    @GET
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    fun loadHome(@Url homeUrl: String?): Single<ScsHomeDto<AccountWebHomeLinksDto>>
}
