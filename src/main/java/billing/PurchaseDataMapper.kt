/*
 * Builds the PurchaseDataDto sent for a Play Billing purchase, adding the app version given at
 * construction.
 */
package billing

import com.android.billingclient.api.Purchase
import com.evromex.android.profile.data.purchases.model.PurchaseDataDto
import app.util.dates.DateFormatter
import java.util.Date

class PurchaseDataMapper(
    private val applicationVersion: String,
) {

    fun toPurchaseData(dataModel: Purchase): PurchaseDataDto {
        val purchaseToken = dataModel.purchaseToken
        // Only the first product id is sent; a purchase with no products makes first() throw
        // NoSuchElementException.
        val product = dataModel.products.first()
        val purchaseTime = dataModel.purchaseTime
        val formattedDate = DateFormatter.format(Date(purchaseTime))

        return PurchaseDataDto(
            purchaseToken = purchaseToken,
            applicationVersion = applicationVersion,
            product = product,
            purchaseDate = formattedDate
        )
    }

}
