/*
 * Builds the Play product-query entry for a single product id, and always marks it as a
 * subscription product.
 */
package billing

import com.android.billingclient.api.QueryProductDetailsParams

internal object ProductIdToQueryParams {

    fun toProductParams(productId: String): QueryProductDetailsParams.Product {
        return QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(productId)
            .setProductType("subs")
            .build()
    }
}
