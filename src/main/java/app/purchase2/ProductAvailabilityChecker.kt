/*
 * Reports whether products are available as a Single that does not fail. A feature toggle gates
 * the check. When the toggle is on, the purchase repository's active-subscription answer becomes
 * the availability flag.
 */
package app.purchase2

import app.community3.ConfigRepository
import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

class ProductAvailabilityChecker(
    private val inAppPurchaseRepository: ConfigRepository,
    private val featureToggleRepository: FeatureToggleRepository
) {
    /**
     * Toggle off gives (false, false), and toggle on gives (hasActiveSubscription, false). An
     * error from either call is swallowed into (false, true), so callers tell a failed fetch from
     * plain unavailability by fetchingFailed.
     */
    fun observeProductAvailability(): Single<ProductResult> =
        featureToggleRepository.isProductAvailabilityEnabled()
            .flatMap {
                if (it) {
                    inAppPurchaseRepository.hasActiveSubscription().map {
                        app.purchase2.ProductResult(it, false)
                    }
                } else {
                    Single.just(app.purchase2.ProductResult(
                        areProductIdsAvailable = false,
                        fetchingFailed = false
                    ))
                }
            }
            .onErrorReturnItem(app.purchase2.ProductResult(
                areProductIdsAvailable = false,
                fetchingFailed = true
            ))
}
