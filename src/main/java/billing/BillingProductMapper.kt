/*
 * Turns a Play Billing ProductDetails paired with a backend ProductDto into InAppProductDetails,
 * or null. Only the first pricing phase of the first subscription offer is read. A product with no
 * such phase, an unparseable period or no currency maps to null. Name and description come from
 * the DTO, and the price text comes from the pricing phase.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.evromex.android.profile.data.purchases.model.ProductDto
import app.realm.Mapper
import app.purchase.InAppProductDetails
import timber.log.Timber

class BillingProductMapper : Mapper<Pair<ProductDetails, ProductDto>, InAppProductDetails?> {

    /**
     * Years count as 12 months each, so "P1Y6M" gives 18 and "P3M" gives 3; an unparseable period
     * is logged and yields null.
     */
    private fun parseBillingPeriodMonths(billingPeriodText: String) = try {
        java.time.Period
            .parse(billingPeriodText)
            .run { months + years * 12 }
            .toInt()
    } catch (e: Exception) {
        Timber.e(e, "Error parsing billing period")
        null
    }

    override fun map(dataModel: Pair<ProductDetails, ProductDto>): InAppProductDetails? {
        val (productDetails, productDto) = dataModel
        val pricingPhase = productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()

        val billingPeriodMonths: Int? = pricingPhase?.let { parseBillingPeriodMonths(it.billingPeriod) }
        val currency = pricingPhase?.priceCurrencyCode

        return if (billingPeriodMonths != null && currency != null && currency.isNotEmpty()) {
            InAppProductDetails(
                name = productDto.title,
                description = productDto.description,
                durationInMonths = billingPeriodMonths,
                formattedPrice = pricingPhase.formattedPrice
            )
        } else {
            null
        }
    }

}
