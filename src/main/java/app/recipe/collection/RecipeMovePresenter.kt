/*
 * Moves a recipe from one collection to another and then runs the follow-up steps: it broadcasts a
 * download trigger for the target collection, then a sync trigger, then asks the rating pager
 * whether to show app rating. The whole chain goes through ioMainSingle and shows loading on the
 * view. On success it shows a message, may start the rating action and finishes the view. On
 * failure it logs the error and shows an error message.
 */
package app.recipe.collection

import app.attrs.Strings
import app.collection.ui.CollectionManagerPresenter
import app.collection.ui.CollectionView
import app.collections.usecase.ObserveList
import app.di.modules.toDetailId
import app.presenter.base.MvpPresenterParams
import app.recipes.RecipeCollection.CollectionType
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.collectionitems.CollectionMapper
import app.rating3.RatingSeriesPager
import recipe.collection.usecase.CollectionsStream
import recipe.collection.usecase.MoveRecipeBetweenLists
import app.featuretoggle.DesignChangesEnabledUseCase
import app.shared.DownloadedRecipeIdsUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class RecipeMovePresenter(
    view: CollectionView,
    private val moveRecipeUseCase: MoveRecipeBetweenLists,
    private val incrementPositiveEventsCountUseCase: RatingSeriesPager,
    private val mvpPresenterParams: MvpPresenterParams,
    downloadedRecipeIdsUseCase: DownloadedRecipeIdsUseCase,
    loadCreatedCollectionsUseCase: CollectionsStream,
    isRecipeDownloadEnabledUseCase: ObserveList,
    isFeatureToggleDesignChangesEnabledUseCase: DesignChangesEnabledUseCase,
    mapper: CollectionMapper
) : CollectionManagerPresenter(
    view,
    loadCreatedCollectionsUseCase,
    downloadedRecipeIdsUseCase,
    isRecipeDownloadEnabledUseCase,
    isFeatureToggleDesignChangesEnabledUseCase,
    mapper,
    mvpPresenterParams
) {

    private val view = view

    fun moveRecipeToCollection(
        fromCollectionId: String,
        fromListType: String,
        toCollectionId: String,
        recipeId: String
    ) {
        // Each andThen step starts only after the previous one completes, so the broadcasts fire
        // only after a successful move; an error at any step skips the rest.
        // CollectionType.valueOf runs while the chain is being built, so an unknown fromListType
        // throws IllegalArgumentException from this method rather than reaching the error handler.
        val maybeDisposable = moveRecipeUseCase
            .moveRecipe(
                fromCollectionId,
                CollectionType.valueOf(fromListType),
                toCollectionId,
                recipeId
            )
            .andThen(
                mvpPresenterParams.rxBroadcast.dispatch(
                    "com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_DOWNLOAD",
                    toCollectionId.toDetailId()
                )
            )
            .andThen(
                mvpPresenterParams.rxBroadcast.dispatch(
                    "com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_SYNC",
                    false.toDetailId()
                )
            )
            .andThen(
                incrementPositiveEventsCountUseCase.loadNextRating()
            )
            .ioMainSingle()
            .showLoadingOnSingle(view)

        disposables.add(
            maybeDisposable.subscribeBy ({ throwable ->
                Timber.e(throwable, "add recipe to collection failed")
                view.showError(Strings.recipe_move_failed)
            }, { showRatingScreen ->
                view.showMessage(Strings.recipe_moved)
                // The rating action is started before finish, with this view passed as its loading
                // view.
                if (showRatingScreen) {
                    executeAction("com.garrorio.evromex.ACTION_START_APP_RATING", loadingView = view)
                }
                view.finish()
            }
            )
        )
    }
}
