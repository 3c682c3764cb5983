/*
 * Copies the store product's name, description, duration in months and formatted price, in that
 * order, into the screen's product model.
 */
package mapper

import app.purchase.InAppProductDetails
import app.realm.Mapper
import uimodel.InAppProductViewModel

class InAppProductDetailsToInAppProductViewModelMapper : Mapper<InAppProductDetails, InAppProductViewModel> {
    override fun map(input: InAppProductDetails) =
        InAppProductViewModel(input.name, input.description, input.durationInMonths, input.formattedPrice)
}
