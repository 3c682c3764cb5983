/*
 * Stores the in-app product details on the device; reads return either the full list or only the
 * ids, and clearProducts empties it.
 */
package products

import com.evromex.android.profile.data.purchases.model.ProductDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The in-app products kept on the device. */
interface ProductRepository {
    fun clearProducts(): Completable
    fun getProducts(): Single<List<ProductDto>>
    fun getProductIds(): Single<List<String>>
    fun saveProducts(productDetails: List<ProductDto>): Completable
}
