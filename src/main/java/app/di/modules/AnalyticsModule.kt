/*
 * Registers analytics, tracking consent, the mobile config home, the remote config experiments,
 * the Snowplow pipeline and the retry counts, and pulls in five further modules. Singles are built
 * once, on first request, and then shared; factories build a new object on every request. Two
 * derived bindings need care: the Snowplow collector URL is computed once from the environment's
 * base URL, and one RetryInterceptor instance is exposed under two types.
 */
package app.di.modules

import accessibility.tracking.AccessibilityReporter
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.ObserveGoogleAnalyticsEnabledUseCase
import app.analytics.UpdateFirebaseAnalyticsEnabledUseCase
import app.articles.LoadTrackingPreferenceUseCase
import app.articles.ProfileHolder
import app.experiments.RemoteConfigExperimentFlags
import app.experiments.RemoteConfigExperimentRepository
import app.experiments.RemoteConfigExperimentStatus
import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.lifecycle.observers.RemoteConfigObserver
import app.di3.AuthStoreDefinition
import app.di3.ComposedServiceFactory
import app.lifecycle.observers.RemoteConfigExperimentInitializer
import app.remoteconfig4.RemoteConfigFlagsObservable
import app.remoteconfig4.RemoteConfigStatusSingle
import app.tracking.usecases.SetTrackingSeenUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import app.mobile.MobileHomeApi
import app.mobile.MobileRepository
import app.mobile.MobileSource
import homerepository.HomeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import org.koin.core.module.Module
import org.koin.dsl.module
// the tracking pipeline (Snowplow)
import app.articles.CombinedSource
import app.lifecycle.observers.SnowplowObserver
import app.repository.EnvironmentRepository
import app.tracking2.PageContextTracker
import app.tracking2.SnowplowTrackerManager
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
// the retry counts from the remote config
import app.remoteconfig3.ApiRetryCountRepository
import app.retry.RetryConfigAware
import app.retry.RetryConfigRepository
import v6.RetryInterceptor

/** Analytics, the user's tracking consent and the remote config experiments. */
val analyticsModule: Module = module {
    // Because of includes, these modules are loaded whenever this one is loaded.
    includes(trackerModule, iapServiceModule, catalogServiceModule, recipeServiceModule, reviewServiceModule)
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { FirebaseAnalyticsTracker(get()) }
    // Method references to invoke serve as definitions here, and each request builds a new object.
    factory<ProfileHolder>(definition = HolderWrapperDefinition::invoke)
    factory<LoadTrackingPreferenceUseCase>(definition = HolderAltDefinition::invoke)
    factory { SetTrackingSeenUseCase(get()) }
    // Built on the Retrofit registered as "non auth client", so this API inherits that client's
    // configuration.
    single<MobileHomeApi> { get<Retrofit>(named("non auth client")).create(MobileHomeApi::class.java) }
    single<MobileSource> { NonAuthMobileApiFactory.create(this, it) }
    // The qualifier keeps this HomeRepository apart from the other HomeRepository bindings, each
    // of which has its own name.
    single<HomeRepository>(named("mobile scs repository"), definition = HomeRepositoryFactory::mobileConfigHome)
    single<MobileRepository>(definition = MobileRepositoryDefinition)
    single<RemoteConfigStatusSingle>(definition = SettingsWrapperDefinition)
    single<RemoteConfigFlagsObservable>(definition = SettingsProviderDefinition)
    single<RemoteConfigObserver> { AuthStoreDefinition.create(this, it) }
    single<RemoteConfigExperimentRepository>(definition = EmptyStoreDefinition2::invoke)
    factory { RemoteConfigExperimentFlags(get()) }
    factory { RemoteConfigExperimentStatus(get()) }
    single<RemoteConfigExperimentInitializer>(definition = ComposedServiceFactory)
    factory { ObserveGoogleAnalyticsEnabledUseCase(get()) }
    factory { UpdateFirebaseAnalyticsEnabledUseCase(get()) }
    single { FirebaseExperimentObserver(get(), get()) }
    single { FirebaseAnalyticsSync(get(), get()) }
    factory { AccessibilityReporter(get()) }
    // the tracking pipeline (Snowplow): its collector is the backend's, under the app's base URL
    single<String>(named("snowplow instance url")) { get<EnvironmentRepository>().getBaseUrl().trimEnd('/') + "/snowplow" }
    single<NetworkConfiguration>(definition = SnowplowFactory::invoke)
    single<TrackerConfiguration>(definition = ConfigFactory::invoke)
    single<SnowplowTrackerManager>(definition = ProviderFactory::invoke)
    single { PageContextTracker(get()) }
    factory<CombinedSource>(definition = CombinedSourceDefinition::invoke)
    single { SnowplowObserver(get(), get()) }
    // the retry counts from the remote config, which the network clients' RetryInterceptor applies
    single { RetryInterceptor() }
    // Resolves to the same RetryInterceptor single, so code that receives RetryConfigAware updates
    // the very object that is injected as RetryInterceptor.
    single<RetryConfigAware> { get<RetryInterceptor>() }
    single<RetryConfigRepository> { ApiRetryCountRepository(get()) }
    single { app.lifecycle.observers.RetryConfigObserver(get()) }
}
