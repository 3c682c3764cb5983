package app.purchase2

import app.community3.ConfigRepository
import features.FeatureToggleRepository
import gf.w_2

/**
 * Toggle off and fetch failure both report unavailable, but only failure sets fetchingFailed.
 */
class ProductAvailabilityChecker(
    private val inAppPurchaseRepository: ConfigRepository,
    private val featureToggleRepository: FeatureToggleRepository
) {
    fun observeProductAvailability(): w_2<ProductResult> =
        featureToggleRepository.isProductAvailabilityEnabled()
            .r {
                if (it) {
                    inAppPurchaseRepository.isAvailable().z {
                        // fetchingFailed is false here, so any repository answer counts as
                        // fetched.
                        app.purchase2.ProductResult(it, false)
                    }
                } else {
                    // A disabled toggle never queries the repository.
                    w_2.y(app.purchase2.ProductResult(
                        areProductIdsAvailable = false,
                        fetchingFailed = false
                    ))
                }
            }
            .G(app.purchase2.ProductResult(
                areProductIdsAvailable = false,
                fetchingFailed = true
            ))
}
