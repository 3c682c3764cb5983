/*
 * Retrofit GET to a caller-given URL, returning the bodiless raw Response.
 */
package billing

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ProfileAuthApi {

    @GET
    fun getLegalUpdate(@Url url: String): Single<Response<Void>>

}
