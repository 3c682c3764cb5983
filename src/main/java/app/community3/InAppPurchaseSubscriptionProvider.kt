package app.community3

/**
 * Each read calls observePurchaseState() again.
 */
class InAppPurchaseSubscriptionProvider(
    private val inAppPurchaseRepository: ConfigRepository
) {
    val subscriptions
        get() = inAppPurchaseRepository.observePurchaseState()
}
