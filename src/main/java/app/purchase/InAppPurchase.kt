/*
 * Pairs product details with a purchase state that can be replaced in place.
 */
package app.purchase

import purchases.PurchaseEvent as InAppPurchaseState

data class InAppPurchase(
    val inAppProductDetails: InAppProductDetails,
    var inAppPurchaseState: InAppPurchaseState
)
