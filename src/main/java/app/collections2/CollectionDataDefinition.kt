/*
 * Builds a RecipeCollectionPresenter for a view passed in the Koin parameters, whose first
 * parameter must be a CollectionImportView. The same view is forwarded as a parameter when
 * resolving MvpPresenterParams, whose rxBroadcast is then handed to RecipeActions, so presenter
 * and actions share one broadcast channel. The remaining dependencies, including four for
 * RecipeActions inferred by type, come from the scope.
 */
package app.collections2

import app.navigation.RecipeActions
import app.presenter.base.MvpPresenterParams
import app.recipes.collection.CollectionImportView
import app.recipes.collection.RecipeCardMapper
import app.recipes.collection.RecipeCollectionPresenter
import app.featuretoggle.DesignChangesEnabledUseCase
import app.recipeinfo.MergeHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

object CollectionDataDefinition {
    fun createCollectionData(scope: Scope, params: ParametersHolder): RecipeCollectionPresenter {
        val (view: CollectionImportView) = params
        val mvpPresenterParams = scope.get<MvpPresenterParams>(null) {
            parametersOf(view)
        }
        return RecipeCollectionPresenter(
            view,
            scope.get<MergeHelper>(null, null),
            scope.get<RecipeCardMapper>(null, null),
            scope.get<DesignChangesEnabledUseCase>(null, null),
            mvpPresenterParams,
            RecipeActions(mvpPresenterParams.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get()),
        )
    }
}
