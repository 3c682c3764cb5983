package app.community3

/**
 * Each read of purchaseSingle calls getProducts() again, and nothing is cached here.
 */
class InAppPurchaseSingleProvider(
    private val repository: ConfigRepository
) {
    val purchaseSingle
        get() = repository.getProducts()
}
