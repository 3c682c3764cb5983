package uimodel

/** What the in-app purchase screen shows: the offered product and where its purchase stands. */
sealed interface InAppPurchaseUiState

/** The product is being fetched. */
object Loading : InAppPurchaseUiState

/** The product is offered; [isProcessing] while the store handles a purchase of it. */
data class Loaded(
    val product: InAppProductViewModel,
    val isProcessing: Boolean = false
) : InAppPurchaseUiState

/** The purchase was made and verified by the backend. */
object Purchased : InAppPurchaseUiState

/** Nothing can be bought: the product could not be loaded, or its purchase failed. */
sealed interface LoadError : InAppPurchaseUiState {
    object Generic : LoadError
    object PurchaseFailed : LoadError
}
