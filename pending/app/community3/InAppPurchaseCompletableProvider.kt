package app.community3

import io.reactivex.rxjava3.core.Completable

/**
 * Each read returns a new refreshPurchases() Completable, so every subscriber triggers its own
 * refresh.
 */
class InAppPurchaseCompletableProvider(
    private val repository: ConfigRepository
) {
    val purchaseCompletable: Completable
        get() = repository.refreshPurchases()
}
