/*
 * Builds the home screen's presenter for each lookup; homeModule registers this definition as a
 * Koin factory.
 */
package app.di3

import app.presenter.base.MvpPresenterParams
import home.HomePresenter
import home.HomeView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object HomePresenterDefinition : Function2<Scope, ParametersHolder, HomePresenter> {
    /** Takes the HomeView as its parameter. */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomePresenter {
        // A HomeView must be passed as a parameter; without one this lookup fails.
        val view = p2.get<HomeView>()
        // The same view goes on through parametersOf, so its MvpPresenterParams dispatch actions
        // from it when it is an activity.
        return HomePresenter(
            view,
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get<MvpPresenterParams> { parametersOf(view) }
        )
    }
}

/** The home screen's presenter. */
val homeModule = module {
    // A factory, so every lookup gets a new presenter bound to its own view.
    factory<HomePresenter>(definition = HomePresenterDefinition::invoke)
}
