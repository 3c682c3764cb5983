/*
 * Retrofit turns load into a GET of whatever URL the caller passes, so the interface holds no path
 * of its own.
 */
package pantry

import com.evromex.android.foundation.data.home.shoppinglist.ShoppingListHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/** Loads the shopping-list home document from the root's tmde2:pantry link. */
interface PantryListLoader {

    /**
     * Asks for the service's own HAL media type first, with plain HAL as the fallback.
     */
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun load(@Url homeUrl: String?): Single<ScsHomeDto<ShoppingListHomeLinksDto>>
}
