/*
 * Declares a Retrofit GET whose target is the full URL passed in, delivering the parsed home links
 * response once through an RxJava Single.
 */
package app.home.api

import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface HomeLinksApi {

    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHomeLinks(@Url homeUrl: String): Single<ScsHomeDto<OrganizeHomeLinksDto>>

}
