package app.purchase.data

import com.evromex.android.profile.data.purchases.model.PurchaseDataDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The purchases service: product list and purchase verification, at the URLs its home document names. */
interface LocalConfigSource {
    fun submitPurchase(url: String, purchaseDataDto: PurchaseDataDto): Completable
    fun getPurchaseValidation(url: String): Single<HomeLinkedResponse>
    fun getPurchaseValidationIds(): Single<String>
    fun getProductIds(): Single<String>
}
