package app.home2

import com.evromex.android.foundation.data.home.foundation.FoundationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/** The foundation service's home document, at the link the root home document names. */
interface FoundationHomeApi {
    @Headers(
        "Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json"
    )
    @GET
    fun fetchHome(@Url homeUrl: String?): Single<ScsHomeDto<FoundationHomeLinksDto>>
}
