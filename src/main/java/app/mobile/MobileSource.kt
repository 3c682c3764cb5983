package app.mobile

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The mobile config service: the remote config document, as the JSON text it is stored as. */
interface MobileSource {
    @GET
    fun getRemoteConfig(@Url url: String?): Single<String>
}
