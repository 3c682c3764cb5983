/*
 * Returns the repository's verifyAndGetPurchaseStatus result unchanged.
 */
package app.purchase2

import app.community3.ConfigRepository

class PurchaseStatusSource(private val repository: ConfigRepository) {
    fun getPurchaseStatus() = repository.verifyAndGetPurchaseStatus()
}
