/*
 * Serves purchase data by passing the submit and validation calls straight to the purchase API. It
 * also reads the home document to build the purchase validation URL and the product ids URL. The
 * two URL getters each call getHome separately and map its links through their own mapper object.
 */
package app.purchase.data

import com.evromex.android.foundation.data.home.products.PurchasesHomeLinksDto
import com.evromex.android.profile.data.purchases.model.PurchaseDataDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import io.reactivex.rxjava3.functions.Function
import app.links.buildUrl
import purchases.PurchaseApi

class PurchaseRepositoryImpl(
    private val api: PurchaseApi,
    private val homePurchaseRepository: HomeRepository
) : LocalConfigSource {

    override fun submitPurchase(url: String, purchaseDataDto: PurchaseDataDto): Completable =
        api.submitPurchase(url, purchaseDataDto)

    override fun getPurchaseValidation(url: String): Single<HomeLinkedResponse> =
        api.getPurchaseValidation(url)

    override fun getPurchaseValidationIds(): Single<String> {
        return homePurchaseRepository.getHome()
            .map(PurchaseValidationMapper)
    }

    override fun getProductIds(): Single<String> {
        return homePurchaseRepository.getHome()
            .map(ProductIdsMapper)
    }

    /**
     * The cast expects the home links to be PurchasesHomeLinksDto; any other links type throws
     * ClassCastException, and because the throw happens inside map it arrives as an error on the
     * returned Single.
     */
    private object ProductIdsMapper: Function<ScsHomeDto<ScsDto>, String> {
        override fun apply(homeDto: ScsHomeDto<ScsDto>): String =
            (homeDto.links as PurchasesHomeLinksDto).productIds.buildUrl()
    }

    private object PurchaseValidationMapper: Function<ScsHomeDto<ScsDto>, String> {
        override fun apply(homeDto: ScsHomeDto<ScsDto>): String =
            (homeDto.links as PurchasesHomeLinksDto).purchaseValidation.buildUrl()
    }
}
