package nonauth

import com.evromex.android.foundation.data.served.EvromexServedHomeLinksDto
import com.evromex.android.foundation.data.served.EvromexServedItemDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The calls that need no sign-in, each to a URL from a home document. */
interface NonAuthApi {

    @GET
    fun getServedHome(@Url url: String?): Single<ScsHomeDto<EvromexServedHomeLinksDto>>

    @GET
    fun getServedItems(@Url url: String): Single<List<EvromexServedItemDto>>
}
