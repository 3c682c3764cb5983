/*
 * Persists purchase products in Realm and uses two mappers to convert between stored records and
 * transfer objects. Each operation opens a realm through the provider's Single and does its work
 * inside map, so nothing runs until subscription. Writes happen inside executeTransaction, and
 * deletion removes each stored record through a cascading helper.
 */
package products

import app.welnonor.cleanup.RealmCascade
import app.realm.RealmProvider2
import com.evromex.android.profile.data.purchases.model.ProductDb
import com.evromex.android.profile.data.purchases.model.ProductDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where
import purchases.ProductDbMapper
import purchases.ProductDtoMapper

internal class RealmProductRepository(
    private val realmProvider: RealmProvider2,
    private val productDtoToProductDbMapper: ProductDtoMapper,
    private val productDbToProductDtoMapper: ProductDbMapper,
) : ProductRepository {

    override fun clearProducts(): Completable =
        realmProvider.realmSingle()
            .map { realm ->
                realm.executeTransaction {
                    deleteAllProducts(realm)
                }
            }
            .ignoreElement()

    override fun getProducts(): Single<List<ProductDto>> =
        realmProvider.realmSingle()
            .map { realm ->
                queryAllProducts(realm).map { productDbToProductDtoMapper.toDto(it) }
            }

    /**
     * Reuses getProducts, so the ids come from fully mapped DTOs rather than from a direct query.
     */
    override fun getProductIds(): Single<List<String>> =
        getProducts()
            .map { products -> products.map { it.id } }

    /**
     * Saving replaces the whole set because existing products are deleted and the new ones
     * inserted in the same transaction. An empty list therefore clears everything.
     */
    override fun saveProducts(productDetails: List<ProductDto>): Completable =
        realmProvider.realmSingle()
            .map { realm ->
                realm.executeTransaction { transactionRealm ->
                    deleteAllProducts(realm)
                    productDetails.forEach { product ->
                        transactionRealm.insertOrUpdate(productDtoToProductDbMapper.toDb(product))
                    }
                }
            }
            .ignoreElement()

    private fun deleteAllProducts(realm: Realm) {
        realm.where<ProductDb>().findAll().forEach { RealmCascade.deleteCascade(it) }
    }

    private fun queryAllProducts(realm: Realm): RealmResults<ProductDb> =
        realm.where<ProductDb>().findAll()
}
