package app.connector

import com.evromex.android.foundation.data.home.RootHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/** Loads the root home document, whose links name every feature service. */
interface ConnectorBase {

    @GET
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    fun getRootHome(@Url homeUrl: String): Single<RootHomeDto>
}
