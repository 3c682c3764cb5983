package app.community3

/**
 * Each read calls observeSubscriptions() again, so callers do not share one stream.
 */
class InAppPurchaseSubscriptionProvider(
    private val inAppPurchaseRepository: ConfigRepository
) {
    val subscriptions
        get() = inAppPurchaseRepository.observeSubscriptions()
}
