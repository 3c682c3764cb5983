/*
 * Retrofit interface that fetches home links from a full URL given on each call. @Url replaces the
 * base URL, and the response arrives as a Single.
 */
package app.recipes.home

import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface GaltaRexHomeApi {
  @GET
  fun fetchHomeLinks(@Url homeUrl: String): Single<ScsHomeDto<GaltaRexHomeLinksDto>>
}
