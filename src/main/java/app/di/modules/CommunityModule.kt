package app.di.modules

import app.community3.CommunityProfileCompletableProvider
import app.community3.InAppPurchaseCompletableProvider
import app.community3.InAppPurchaseSingleProvider
import app.community3.InAppPurchaseSubscriptionProvider
import app.region.AwsRegionEuRepository
import com.evromex.android.R
import di.RepositoryFactory
import di.UseCaseFactory
import localization.LocalizedRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The community profile's save (ProfileUpdater), the user's name and picture (ProfileInfoSource), the
 * avatar pictures, and the in-app purchase steps of the purchase screen.
 */
val communityModule = module {
    single<AwsRegionEuRepository> { LocalizedRepository(get(), androidContext().getString(R.string.default_locale)) }
    factory(definition = UseCaseFactory::create)
    factory(definition = RepositoryFactory::create)
    factory { CommunityProfileCompletableProvider(get()) }
    factory { InAppPurchaseSingleProvider(get()) }
    factory { InAppPurchaseCompletableProvider(get()) }
    factory { InAppPurchaseSubscriptionProvider(get()) }
}
