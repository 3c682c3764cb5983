/*
 * Refreshes the latest-recipe widgets in one Rx chain. It validates, marks widgets without recipes
 * as empty, picks the number of recipes to load, fetches them, saves per-widget state, then reads
 * and clears a crash flag. Most steps fall back to a default on error, so failures there still
 * produce a result, while an error that is not caught, such as from validate, shows the error
 * layout. The view receives showLatestRecipes, finish when no recipes came back, or showError, and
 * the subscription goes into disposables.
 */
package app.widget.latestrecipe2

import core.ClockProvider as ValidateTokenUseCase
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipes.widget.WidgetIdResolver as GetHighestAmountOfRecipesUseCase
import app.recipes.widget.WidgetStateChecker as HasRecipesUseCase
import app.recipes.widget.WidgetSettingsUpdater as SaveLatestRecipeWidgetStateUseCase
import app.rx.ioMainSingle
import app.search2.RecipesPageSource as LoadLatestRecipeUseCase
import app.widget.WidgetConfigReader as LoadShouldWidgetCrashUseCase
import app.widget.WidgetConfigToggle as UpdateShouldWidgetCrashUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LatestRecipeWidgetPresenter(
    private val view: LatestRecipeWidgetContract,
    private val validateTokenUseCase: ValidateTokenUseCase,
    private val hasRecipesUseCase: HasRecipesUseCase,
    private val getHighestAmountOfRecipesUseCase: GetHighestAmountOfRecipesUseCase,
    private val loadLatestRecipeUseCase: LoadLatestRecipeUseCase,
    private val saveLatestRecipeWidgetStateUseCase: SaveLatestRecipeWidgetStateUseCase,
    private val mapper: LatestRecipeViewModelMapper,
    private val loadShouldWidgetCrashUseCase: LoadShouldWidgetCrashUseCase,
    private val updateShouldWidgetCrashUseCase: UpdateShouldWidgetCrashUseCase,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    fun refreshWidgets(widgetIds: IntArray, selectedWidgetId: Int, refreshContent: Boolean) {

        // flatMapSingle merges the per-widget checks, so showEmptyState calls may arrive in any
        // completion order, and ignoreElements keeps only their completion before the next step.
        val widgetsChecked = validateTokenUseCase
            .validate()
            .andThen(
                Observable.fromIterable(widgetIds.toList())
                    .flatMapSingle { id ->
                        hasRecipesUseCase.isWidgetEnabled(id)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .map { hasRecipes ->
                                if (!hasRecipes)
                                    // An empty widget is drawn right away, before any recipes
                                    // load.
                                    view.showEmptyState(id)
                            }
                            .onErrorReturn {
                                // A failed check is logged and turned into Unit, so one widget's
                                // failure does not stop the others.
                                Timber.e(it, "error while checking widget recipe status for widget $id")
                            }
                    }.ignoreElements()
            ).andThen(
                getHighestAmountOfRecipesUseCase
                    .getSelectedWidgetId(widgetIds, selectedWidgetId, refreshContent)
                    .onErrorReturn { selectedWidgetId }
            )

        // widgetsChecked emits the number passed to getRecipesPage as amountOfRecipes. If
        // getSelectedWidgetId fails, selectedWidgetId itself becomes that number.
        val getNewRecipes = widgetsChecked
            .flatMap { amountOfRecipes ->
                loadLatestRecipeUseCase.getRecipesPage(amountOfRecipes)
                    .onErrorReturn { emptyList() }
            }.flatMap { recipes ->
                saveLatestRecipeWidgetStateUseCase.updateWidgetSettings(
                    widgetIds,
                    recipes.isNotEmpty(),
                    selectedWidgetId,
                    refreshContent
                ).onErrorReturn {
                    // A failed save leaves an empty state list, so the mapper later builds no view
                    // models even when recipes were loaded.
                    Timber.e(it, "error while saving has recipe flag")
                    emptyList()
                }
                    .map { widgetStates -> recipes to widgetStates}
            }.flatMap {
                loadShouldWidgetCrashUseCase.getConfig()
                    .flatMap { shouldCrash ->
                        // the crash flag is reset once it has been read
                        if (shouldCrash) {
                            // A true flag is reset to false before true is passed on. Because of
                            // the onErrorReturn below, a failed read or reset makes the flag
                            // false.
                            updateShouldWidgetCrashUseCase.toggleWidget(false)
                                .toSingleDefault(shouldCrash)
                        } else {
                            Single.just(shouldCrash)
                        }
                    }
                    .onErrorReturn { false }
                    .map { shouldCrash ->
                        Triple(it.first, it.second, shouldCrash)
                    }
            }

        val disposable = getNewRecipes
            .ioMainSingle()
            .subscribe(
                { (recipes, widgetStates, shouldCrash) ->
                    if (recipes.isNotEmpty()) {
                        // Recipes and widget states are paired again because the mapper takes a
                        // Pair.
                        view.showLatestRecipes(mapper.mapToViewModels(recipes to widgetStates), shouldCrash)
                    }
                    else
                        view.finish()
                },
                {
                    // Reached by any error that no step above turns into a default, such as a
                    // failed validate.
                    Timber.e("error while validating token")
                    view.showError()
                }
            )
        // Stored in the disposables inherited from BaseActionPresenter.
        disposables.add(disposable)
    }
}
