package app.di.modules

import accessibility.tracking.AccessibilityReporter
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.ObserveGoogleAnalyticsEnabledUseCase
import app.analytics.UpdateFirebaseAnalyticsEnabledUseCase
import app.articles.ArticleApi
import app.articles.LoadTrackingPreferenceUseCase
import app.articles.ProfileHolder
import app.experiments.RemoteConfigExperimentFlags
import app.experiments.RemoteConfigExperimentRepository
import app.experiments.RemoteConfigExperimentStatus
import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.tracking.FirebaseTrackingRepository
import app.tracking.usecases.SetTrackingSeenUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Analytics, the user's tracking consent and the remote config experiments. */
val analyticsModule: Module = module {
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { FirebaseAnalyticsTracker(get()) }
    single<ArticleApi> { FirebaseTrackingRepository(get(), get(), get()) }
    factory<ProfileHolder>(definition = HolderWrapperDefinition::invoke)
    factory<LoadTrackingPreferenceUseCase>(definition = HolderAltDefinition::invoke)
    factory { SetTrackingSeenUseCase(get()) }
    single<RemoteConfigExperimentRepository>(definition = EmptyStoreDefinition2::invoke)
    factory { RemoteConfigExperimentFlags(get()) }
    factory { RemoteConfigExperimentStatus(get()) }
    factory { ObserveGoogleAnalyticsEnabledUseCase(get()) }
    factory { UpdateFirebaseAnalyticsEnabledUseCase(get()) }
    single { FirebaseExperimentObserver(get(), get()) }
    single { FirebaseAnalyticsSync(get(), get()) }
    factory { AccessibilityReporter(get()) }
}
