/*
 * Turns a stored ProductDb into a ProductDto, copying id, title and description and moving
 * runtimeInMonths into runtimeMonths.
 */
package purchases

import com.evromex.android.profile.data.purchases.model.ProductDb
import com.evromex.android.profile.data.purchases.model.ProductDto

class ProductDbMapper {

    fun toDto(productDb: ProductDb): ProductDto {
        return ProductDto(
            id = productDb.id,
            runtimeMonths = productDb.runtimeInMonths,
            title = productDb.title,
            description = productDb.description,
        )
    }

}
