package app.purchase.data

import com.evromex.android.foundation.data.home.products.PurchasesHomeLinksDto
import com.evromex.android.profile.data.purchases.model.PurchaseDataDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.b_2
import gf.w_2
import home.HomeRepository
import jf.k_2
import links.buildUrl
import purchases.PurchaseApi

class PurchaseRepositoryImpl(
    private val api: PurchaseApi,
    private val homePurchaseRepository: HomeRepository
) : LocalConfigSource {

    /**
     * Both calls pass through to the API unchanged.
     */
    override fun submitPurchase(url: String, purchaseDataDto: PurchaseDataDto): b_2 =
        api.submitPurchase(url, purchaseDataDto)

    override fun getPurchaseValidation(url: String): w_2<HomeLinkedResponse> =
        api.getPurchaseValidation(url)

    /**
     * Loads home again on every call; nothing is cached here.
     */
    override fun getPurchaseValidationIds(): w_2<String> {
        return homePurchaseRepository.loadHome()
            .z(PurchaseValidationMapper)
    }

    override fun getProductIds(): w_2<String> {
        return homePurchaseRepository.loadHome()
            .z(ProductIdsMapper)
    }

    /**
     * A stateless singleton, shared by every call.
     */
    private object ProductIdsMapper: k_2<ScsHomeDto, String> {
        /**
         * The cast throws if home links are not PurchasesHomeLinksDto, so this needs the purchases
         * variant of home.
         */
        override fun apply(homeDto: ScsHomeDto): String =
            buildUrl((homeDto.links as PurchasesHomeLinksDto).productIds)
    }

    /**
     * Same cast rule as ProductIdsMapper, but it reads the purchaseValidation link.
     */
    private object PurchaseValidationMapper: k_2<ScsHomeDto, String> {
        override fun apply(homeDto: ScsHomeDto): String =
            buildUrl((homeDto.links as PurchasesHomeLinksDto).purchaseValidation)
    }
}
