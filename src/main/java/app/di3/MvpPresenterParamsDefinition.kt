package app.di3

import android.content.Context
import app.di.modules.ActionDispatcher
import app.presenter.base.MvpPresenterParams
import app.tracking.EventTracker
import locale.LoadLocaleUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object MvpPresenterParamsDefinition : Function2<Scope, ParametersHolder, MvpPresenterParams> {
    /**
     * Takes the presenter's view as its parameter: a view that is an activity is the context the
     * actions start from, so screens start on top of it; any other view uses the application.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MvpPresenterParams {
        val view = p2.getOrNull<Any>()
        val context = (view as? Context) ?: p1.androidContext()
        return MvpPresenterParams(
            ActionDispatcher(p1.get(named("action handlers")), context),
            p1.get<LoadLocaleUseCase>(),
            p1.get<EventTracker>()
        )
    }
}
