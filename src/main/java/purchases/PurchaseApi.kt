/*
 * Retrofit calls on the purchases service. Each caller passes the full URL, taken from the
 * service's home document.
 */
package purchases

import app.purchase.data.HomeLinkedResponse
import com.evromex.android.profile.data.purchases.model.PurchaseDataDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The purchases service; every URL comes from its home document. */
interface PurchaseApi {
    /**
     * Sends the purchase data as the request body and completes without a result.
     */
    @POST
    fun submitPurchase(@Url url: String, @Body purchaseDataDto: PurchaseDataDto): Completable

    @GET
    fun getPurchaseValidation(@Url url: String): Single<HomeLinkedResponse>
}
