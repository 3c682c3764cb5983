package purchases

/** Events of a running purchase flow. */
sealed class PurchaseEvent {
    object Processing : PurchaseEvent()
    object Cancelled : PurchaseEvent()
    object Verified : PurchaseEvent()
}

/** The store reported the purchase as failed. */
object PurchaseFailed : PurchaseEvent()

/** The store purchase was made but the backend did not verify it. */
object VerificationFailed : PurchaseEvent()
