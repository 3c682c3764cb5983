/*
 * Turns a Play purchase into a status: acknowledged purchases are COMPLETED and all others
 * UNCOMPLETED, whatever their purchase state.
 */
package billing

import com.android.billingclient.api.Purchase
import app.purchase.SubscriptionStatusKind

internal object PurchaseToStateMapper {

    fun toPurchaseState(purchase: Purchase): SubscriptionStatusKind {
        return when (purchase.isAcknowledged) {
            true -> SubscriptionStatusKind.COMPLETED
            else -> SubscriptionStatusKind.UNCOMPLETED
        }
    }
}
