/*
 * Registers in-app purchase dependencies with Koin. The purchases home document is loaded into a
 * HomeRepository named "purchases scs repository". PurchaseRepositoryImpl reads that repository
 * and is exposed as LocalConfigSource. The Realm product store, the mappers and the Play Billing
 * repository (exposed as ConfigRepository) are singles shared app-wide. The availability, launch,
 * history, status and restore helpers are factories, created anew on each injection.
 */
package app.di.modules

import app.community3.ConfigRepository
import app.home.profile.PurchasesHomeApi
import app.purchase.data.LocalConfigSource
import app.purchase.data.PurchaseRepositoryImpl
import app.purchase2.ProductAvailabilityChecker
import app.purchase2.PurchaseFlowLauncher
import app.purchase2.PurchaseHistorySource
import app.purchase2.PurchaseStatusSource
import app.purchase2.RestoredPurchasesSource
import billing.BillingProductMapper
import billing.GooglePlayPurchaseRepository
import billing.PurchaseDataMapper
import homerepository.HomeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import products.ProductRepository
import products.RealmProductRepository
import purchases.ProductDbMapper
import purchases.ProductDtoMapper
import purchases.PurchaseApi
import retrofit2.Retrofit

/** The purchases home document, loaded from the root's mobile-purchases link. */
internal object PurchasesSourceFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * Fetches from the root document's mobilePurchases link. When the link or its href is missing,
     * an empty string is passed instead.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository =
        HomeRepository(p1.get(), { p1.get<PurchasesHomeApi>().fetchHome(it.links.mobilePurchases?.href.orEmpty()) }, "purchases")
}

/** The purchase data mapper; it sends the app's version name with each purchase. */
internal object PurchaseDataMapperFactory : (Scope, ParametersHolder) -> PurchaseDataMapper {
    override fun invoke(p1: Scope, p2: ParametersHolder): PurchaseDataMapper {
        val context = p1.androidContext()
        // Looks up the app's own package. PackageInfo.versionName can be null, and orEmpty turns
        // that into an empty string so the mapper always gets a String.
        return PurchaseDataMapper(context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty())
    }
}

/** In-app purchase: Play Billing, the stored products and the purchases service. */
val purchasesModule = module {
    single { get<Retrofit>(named("non auth client")).create(PurchasesHomeApi::class.java) }
    single { get<Retrofit>(named("auth client")).create(PurchaseApi::class.java) }
    single(named("purchases scs repository"), definition = PurchasesSourceFactory)
    // The second argument is looked up by the qualifier above. Both strings have to match for
    // resolution to succeed.
    single<LocalConfigSource> { PurchaseRepositoryImpl(get(), get(named("purchases scs repository"))) }
    single { ProductDtoMapper() }
    single { ProductDbMapper() }
    single<ProductRepository> { RealmProductRepository(get(), get(), get()) }
    single { BillingProductMapper() }
    single(definition = PurchaseDataMapperFactory)
    // Gets the Android context that Koin was started with, plus four dependencies resolved by
    // type.
    single<ConfigRepository> { GooglePlayPurchaseRepository(androidContext(), get(), get(), get(), get()) }
    factory { ProductAvailabilityChecker(get(), get()) }
    factory { PurchaseFlowLauncher(get()) }
    factory { PurchaseHistorySource(get()) }
    factory { PurchaseStatusSource(get()) }
    factory { RestoredPurchasesSource(get()) }
}
