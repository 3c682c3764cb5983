package app.community3

/**
 * Each read of purchaseSingle calls loadPurchase() again, and nothing is cached here.
 */
class InAppPurchaseSingleProvider(
    private val repository: ConfigRepository
) {
    val purchaseSingle
        get() = repository.loadPurchase()
}
