/*
 * Retrofit endpoint that loads a planning home document, asking for the vendor HAL JSON type first
 * and plain HAL JSON as a fallback.
 */
package homeapi

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.planning.PlanningHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface HomeApi {

  @GET
  @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
  fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<PlanningHomeLinksDto>>
}
