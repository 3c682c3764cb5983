/*
 * Fetches the purchases home document, as HAL JSON, from a URL the caller supplies.
 */
package app.home.profile

import com.evromex.android.foundation.data.home.products.PurchasesHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/** The purchases service's home document. */
interface PurchasesHomeApi {
    /**
     * Asks for the vendor HAL media type first, with plain HAL as the other type the server may
     * answer with.
     */
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<PurchasesHomeLinksDto>>
}
