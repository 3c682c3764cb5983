package app.community3

import io.reactivex.rxjava3.core.Completable

/**
 * Each read returns a new disconnect() Completable, so every subscriber ends the billing
 * connection itself.
 */
class InAppPurchaseCompletableProvider(
    private val repository: ConfigRepository
) {
    val purchaseCompletable: Completable
        get() = repository.disconnect()
}
