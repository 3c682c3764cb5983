package app.di.modules

import app.community3.CommunityProfileCompletableProvider
import app.community3.InAppPurchaseCompletableProvider
import app.community3.InAppPurchaseSingleProvider
import app.community3.InAppPurchaseSubscriptionProvider
import app.region.AwsRegionEuRepository
import app.region.MarketAwsRegionRepository
import di.RepositoryFactory
import di.UseCaseFactory
import org.koin.dsl.module

/**
 * The community profile's save (ProfileUpdater), the user's name and picture (ProfileInfoSource), the
 * avatar pictures, and the in-app purchase steps of the purchase screen.
 */
val communityModule = module {
    single<AwsRegionEuRepository> { MarketAwsRegionRepository(get(), get()) }
    factory(definition = UseCaseFactory::create)
    factory(definition = RepositoryFactory::create)
    factory { CommunityProfileCompletableProvider(get()) }
    factory { InAppPurchaseSingleProvider(get()) }
    factory { InAppPurchaseCompletableProvider(get()) }
    factory { InAppPurchaseSubscriptionProvider(get()) }
}
