package landara.api

import Xg.f_2
import Xg.y_2
import com.evromex.android.foundation.data.home.landara.LandaRaHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.w_2

/**
 * Home document fetched from the given URL, typed with remote monitoring link entries.
 */
interface LandaRaHomeApi {
    @f_2
    fun fetchHome(
        @y_2 homeUrl: String
    ): w_2<ScsHomeDto<LandaRaHomeLinksDto>>
}
