/*
 * Registers with Koin the explore tab's objects: the foundation home API, a named repository over
 * it, the URL repository built on that, and a presenter created on each request. The presenter
 * takes one argument from the caller's parameters and the rest from the scope.
 */
package app.home2

import android.content.Context
import app.di.modules.NOTIFICATION_SET_UP_URI
import app.explore.ExplorePresenter
import app.di.modules.FoundationDefinition
import app.presenter.base.MvpPresenterParams
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import webview.PresenterParams
import home.ExploreUrlRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/** The presenter of the explore tab: its parameters are the fragment (the view) and the activity. */
internal object ExplorePresenterDefinition : Function2<Scope, ParametersHolder, ExplorePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExplorePresenter {
        // A Context passed by the caller wins, and otherwise Koin's Android context is used.
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        return ExplorePresenter(
            parameters.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            NOTIFICATION_SET_UP_URI,
            scope.get<PresenterParams> { parameters },
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

val exploreModule: Module = module {
    single { get<Retrofit>(named("non auth client")).create(FoundationHomeApi::class.java) }
    single(named("foundation scs repository"), definition = FoundationDefinition)
    single<ExploreUrlRepository> { HomeTabRepository(get(named("foundation scs repository"))) }
    // A factory, so each get returns a new presenter, unlike the singles above.
    factory<ExplorePresenter>(definition = ExplorePresenterDefinition::invoke)
}
