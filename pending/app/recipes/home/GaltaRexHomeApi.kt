package app.recipes.home

import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.w_2
import retrofit2.http.GET
import retrofit2.http.Url

interface GaltaRexHomeApi {
  @GET
  fun fetchHomeLinks(@Url homeUrl: String): w_2<ScsHomeDto<GaltaRexHomeLinksDto>>
}
