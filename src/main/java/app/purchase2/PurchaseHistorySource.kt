/*
 * Returns the repository's getPurchaseStatus result unchanged.
 */
package app.purchase2

import app.community3.ConfigRepository

class PurchaseHistorySource(private val repository: ConfigRepository) {
    fun getPurchaseHistory() = repository.getPurchaseStatus()
}
