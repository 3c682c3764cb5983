package app.mobile

import com.evromex.android.foundation.data.home.mobile.MobileConfigHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The mobile config service's home document, loaded from the root's tmde2:mobile-config link. */
interface MobileHomeApi {
    @GET
    fun fetchHome(@Url homeUrl: String?): Single<ScsHomeDto<MobileConfigHomeLinksDto>>
}
