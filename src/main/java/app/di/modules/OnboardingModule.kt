/*
 * Koin definitions for the app tour and the tracking consent dialog: presenters built fresh on
 * each lookup from the view passed in, plus the use cases and config source they draw on. Each
 * presenter's MvpPresenterParams is looked up with a Context as its parameter.
 */
package app.di.modules

import android.content.Context
import app.onboarding.OnboardingPresenter
import app.onboarding.OnboardingView
import app.presenter.base.MvpPresenterParams
import app.realm.ConfigSource
import app.tracking.TrackingPermissionUseCase
import app.tracking.ui.TrackingPreferencePresenter
import app.tracking.ui.TrackingPreferenceView
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** The presenter of the app tour: its parameter is the activity (the view). */
internal object OnboardingPresenterDefinition : Function2<Scope, ParametersHolder, OnboardingPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingPresenter {
        // Parameters are found by type, so a lookup that passes no OnboardingView fails here.
        val view = parameters.get<OnboardingView>()
        // The view is cast to Context for the MvpPresenterParams lookup, so the view passed in
        // must itself be a Context; any other throws ClassCastException.
        return OnboardingPresenter(
            view,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<MvpPresenterParams> { parametersOf(view as Context) }
        )
    }
}

/** The presenter of the tracking consent dialog: its parameters are the fragment (the view) and the activity. */
internal object TrackingPreferencePresenterDefinition : Function2<Scope, ParametersHolder, TrackingPreferencePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrackingPreferencePresenter {
        val view = parameters.get<TrackingPreferenceView>()
        // This view is not cast, so the caller must pass a Context as a separate parameter.
        val context = parameters.get<Context>()
        return TrackingPreferencePresenter(
            view,
            scope.get(),
            scope.get(),
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

val onboardingModule: Module = module {
    factory(definition = HomeStatusUseCaseFactory)
    factory { TrackingPermissionUseCase(get()) }
    single<ConfigSource>(definition = DefaultConfigDefinition)
    factory<OnboardingPresenter>(definition = OnboardingPresenterDefinition::invoke)
    factory<TrackingPreferencePresenter>(definition = TrackingPreferencePresenterDefinition::invoke)
}
