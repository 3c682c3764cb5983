/*
 * Starts the billing flow for an activity by delegating to the repository.
 */
package app.purchase2

import android.app.Activity
import app.community3.ConfigRepository

class PurchaseFlowLauncher(private val repository: ConfigRepository) {
    fun launchPurchaseFlow(activity: Activity) = repository.launchBillingFlow(activity)
}
