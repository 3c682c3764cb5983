/*
 * The when lists every purchase event with no else branch. Processing and Cancelled keep the
 * product on screen, Verified shows the purchased state without it, and both failure events map to
 * one purchase error.
 */
package mapper

import app.purchase.InAppPurchase
import app.realm.Mapper
import purchases.PurchaseEvent
import purchases.PurchaseFailed
import purchases.VerificationFailed
import uimodel.InAppPurchaseUiState
import uimodel.LoadError
import uimodel.Loaded
import uimodel.Purchased

/** Maps the product with the latest event of its purchase flow to the screen's state. */
class InAppPurchaseStateToInAppPurchaseUIStateMapper(
    private val productMapper: InAppProductDetailsToInAppProductViewModelMapper
) : Mapper<InAppPurchase, InAppPurchaseUiState> {
    override fun map(input: InAppPurchase): InAppPurchaseUiState = when (input.inAppPurchaseState) {
        PurchaseEvent.Processing -> Loaded(productMapper.map(input.inAppProductDetails), isProcessing = true)
        // Cancelling goes back to the plain loaded product, with isProcessing left at its default.
        PurchaseEvent.Cancelled -> Loaded(productMapper.map(input.inAppProductDetails))
        PurchaseEvent.Verified -> Purchased
        PurchaseFailed, VerificationFailed -> LoadError.PurchaseFailed
    }
}
