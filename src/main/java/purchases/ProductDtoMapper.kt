/*
 * Builds a ProductDb from a ProductDto, the inverse of ProductDbMapper, renaming runtimeMonths to
 * runtimeInMonths and copying the rest.
 */
package purchases

import com.evromex.android.profile.data.purchases.model.ProductDb
import com.evromex.android.profile.data.purchases.model.ProductDto

class ProductDtoMapper {

    fun toDb(productDto: ProductDto): ProductDb {
        return ProductDb(
            id = productDto.id,
            runtimeInMonths = productDto.runtimeMonths,
            title = productDto.title,
            description = productDto.description,
        )
    }

}
