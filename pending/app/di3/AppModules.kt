/*
 * Declares a Koin module that registers the app's services as singletons, binding types such as
 * ConfigRepository, RecipeRepository and MideVioImageUploader to concrete implementations. Each
 * definition pulls its dependencies from the same container with get(), some picked by a named
 * qualifier. Declaration order here does not matter as long as every requested type is registered
 * somewhere when it is resolved.
 */
package app.di3

import app.analytics.FirebaseAnalyticsTracker
import com.evromex.android.landara.PushNotificationService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.community3.ConfigRepository
import app.di.ContactChannel
import app.di.ContactChannelType
import app.recipes2.MideVioImageUploader
import app.galtarex.imageupload.MideVioImageUploadRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import products.ProductRepository
import provider.MaybeProvider
import provider.SingleProvider
import billing.BillingProductMapper
import billing.GooglePlayPurchaseRepository
import billing.PurchaseDataMapper
import app.usecases.RecipeRepository
import app.landara.LandaRaRepository

val appModule = module {

    single<PushNotificationService> {
        PushNotificationService()
    }

    // Stub providers that always emit an error
    single<SingleProvider>(createdAtStart = false) { SingleProvider { Completable.error(RuntimeException("not implemented")) } }

    single<MaybeProvider>(createdAtStart = false) { MaybeProvider { Single.error(RuntimeException("not implemented")) } }

    // Registers the list found under "default lifecycle observers" again under a second name, so
    // both names resolve to the list defined there.
    single<List<*>>(createdAtStart = false, qualifier = named("application lifecycle observers")) { get(named("default lifecycle observers")) }

    // Registers the "default login handlers" list again under this second name, the same way as
    // the observers above.
    single<List<*>>(createdAtStart = false, qualifier = named("login handlers")) { get(named("default login handlers")) }

    single<MideVioImageUploader> {
        // The homeRepository argument is chosen by the "customer recipes scs repository"
        // qualifier, not by type alone.
        MideVioImageUploadRepository(
            evromexApi = get(),
            context = androidContext(),
            bitmapContentResolverRepository = get(),
            cloudinaryUploader = get(),
            environmentRepository = get(),
            awsRegionEuRepository = get(),
            homeRepository = get(named("customer recipes scs repository"))
        )
    }

    // Koin resolves FirebaseAnalytics from the definition below on first use, so it can be
    // declared after this one.
    single { FirebaseAnalyticsTracker(analytics = get()) }

    single { FirebaseAnalytics.getInstance(androidContext()) }

    single<ConfigRepository>(createdAtStart = false) {
        GooglePlayPurchaseRepository(
            context = androidContext(),
            productProvider = get<ProductRepository>(),
            configRepository = get(),
            billingProductMapper = get(),
            purchaseDataMapper = get()
        )
    }
    single {
        BillingProductMapper()
    }
    single {
        PurchaseDataMapper(mapperBackendSecret = "29051570")
    }

    // FirebaseMessaging is taken from its static instance rather than the container, when this
    // singleton is first built. Context comes from get() here rather than androidContext().
    single<RecipeRepository> {
        LandaRaRepository(
            context = get(),
            landaRaApi = get(),
            homeScsRepository = get(named("remote monitoring scs repository")),
            networkStateTracker = get(),
            featureToggleRepository = get(),
            firebaseMessaging = FirebaseMessaging.getInstance()
        )
    }

    // Creates an email contact channel only when it is first requested.
    single(createdAtStart = false) { ContactChannel(ContactChannelType.EMAIL, null) }
}
