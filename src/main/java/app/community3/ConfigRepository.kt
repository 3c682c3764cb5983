/*
 * Declares the purchase store's operations as Rx types. Completable is used for actions that only
 * succeed or fail, such as launching the billing flow from an Activity or refreshing products.
 * Single is used for one-shot values like the purchase status, and Observable for the stream of
 * purchase events.
 */
package app.community3

import android.app.Activity
import app.purchase.InAppProductDetails
import app.purchase.SubscriptionStatusKind
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import purchases.PurchaseEvent

/** The in-app purchase store: products, the billing flow, and the state of the user's purchase. */
interface ConfigRepository {
    fun launchBillingFlow(activity: Activity): Completable
    fun getPurchaseStatus(): Single<SubscriptionStatusKind>
    fun verifyAndGetPurchaseStatus(): Single<SubscriptionStatusKind>
    fun disconnect(): Completable
    fun getFirstPurchaseProductId(): Single<String>
    fun observePurchaseState(): Observable<PurchaseEvent>
    fun getProducts(): Single<InAppProductDetails>
    fun clearProducts(): Completable
    fun refreshProducts(): Completable
    fun hasActiveSubscription(): Single<Boolean>
}
