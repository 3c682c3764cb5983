/*
 * Retrofit endpoint that fetches a home document from a URL given per call, as an RxJava Single.
 */
package landara.api

import retrofit2.http.GET
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.landara.LandaRaHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface LandaRaHomeApi {
    @GET
    fun fetchHome(
        @Url homeUrl: String
    ): Single<ScsHomeDto<LandaRaHomeLinksDto>>
}
