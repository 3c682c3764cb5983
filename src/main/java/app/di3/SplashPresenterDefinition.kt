/*
 * Builds the splash screen's presenter from the SplashView passed in and twelve dependencies
 * resolved from the scope. The three deep-link patterns are looked up by the Koin names
 * startModule gives them, so those names must match. splashModule registers this definition as a
 * factory.
 */
package app.di3

import app.home.usecase.HomeUseCase
import home.data.RepositoryHolder
import locale.SyncLocaleWithMarketUseCase
import app.presenter.base.MvpPresenterParams
import app.realm.LogoutExecutor
import app.splash.SplashPresenter
import app.splash.SplashView
import app.tracking.EventTracker
import auth.AccountManagerRepository
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import usecase.DetectClearAppDataUseCase
import usecase.LoadMarketUrlUseCase

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object SplashPresenterDefinition : Function2<Scope, ParametersHolder, SplashPresenter> {
    /** Takes the SplashView as its parameter. */
    override fun invoke(p1: Scope, p2: ParametersHolder): SplashPresenter {
        // A SplashView parameter is required; without one the lookup fails.
        val view = p2.get<SplashView>()
        // The arguments follow SplashPresenter's constructor order. The three Strings share a
        // type, so swapping them would still compile but mix up the patterns.
        return SplashPresenter(
            view,
            p1.get<AccountManagerRepository>(),
            p1.get<LogoutExecutor>(),
            p1.get<HomeUseCase>(),
            p1.get<RepositoryHolder>(),
            p1.get<DetectClearAppDataUseCase>(),
            p1.get<EventTracker>(),
            p1.get<SyncLocaleWithMarketUseCase>(),
            p1.get<LoadMarketUrlUseCase>(),
            p1.get<String>(named("explore deeplink")),
            p1.get<String>(named("internal url deeplink")),
            p1.get<String>(named("created recipe deeplink")),
            p1.get<MvpPresenterParams> { parametersOf(view) }
        )
    }
}
