package app.di2

import android.app.Activity
import app.presenter.base.MvpPresenterParams
import app.recipedetails.customer.ServingSizePresenter
import app.recipedetails.customer.ServingSizeView
import app.servingsize.RecipeRatingParams
import app.servingsize.ServingSizeErrorPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import servingsize.MideVioDetailView
import servingsize.ServingSizeVariantMapper

/** The serving-size options screen's presenters; each takes its fragment and the host activity. */
internal object ServingSizePresenterFactory : (Scope, ParametersHolder) -> ServingSizePresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServingSizePresenter =
        ServingSizePresenter(p2.get(), p1.get(), p1.get(), p1.get { parametersOf(p2.get<Activity>(1)) })
}

internal object ServingSizeVariantsPresenterFactory : (Scope, ParametersHolder) -> servingsize.ServingSizePresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): servingsize.ServingSizePresenter =
        servingsize.ServingSizePresenter(
            p2.get<MideVioDetailView>(0), p1.get(), p1.get(), p1.get(named("recipe scs repository")), p1.get(), p1.get(), p1.get(),
            p1.get { parametersOf(p2.get<Activity>(1)) }
        )
}

internal object ServingSizeErrorPresenterFactory : (Scope, ParametersHolder) -> ServingSizeErrorPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServingSizeErrorPresenter =
        ServingSizeErrorPresenter(p2.get<RecipeRatingParams>(0), p1.get { parametersOf(p2.get<Activity>(1)) })
}

/** The recipe detail's screens: the serving-size options and their error screen. */
val recipeDetailScreensModule = module {
    single { ServingSizeVariantMapper() }
    factory(definition = ServingSizePresenterFactory)
    factory(definition = ServingSizeVariantsPresenterFactory)
    factory(definition = ServingSizeErrorPresenterFactory)
}
