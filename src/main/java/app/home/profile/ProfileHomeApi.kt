/*
 * Retrofit declaration that loads the profile home document, typed with ProfileHomeLinksDto, as
 * one RxJava value with HAL JSON Accept headers.
 */
package app.home.profile

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.profile.ProfileHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface ProfileHomeApi {
    @Headers(
        "Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json"
    )
    /**
     * There is no fixed path here, so the full address comes from homeUrl.
     */
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<ProfileHomeLinksDto>>
}
