/*
 * Adds a single recipe to a collection, then in strict order dispatches two broadcasts and asks
 * the rating pager for the next rating, while a loading indicator is shown on the view. The
 * presenter reuses the collection-listing behaviour of its base class by passing most dependencies
 * straight through. The add flow's subscription is kept in the inherited disposables.
 */
package collections2

import app.collection.ui.CollectionManagerPresenter
import app.collection.ui.CollectionView
import app.collectionitems.CollectionMapper
import app.collections.usecase.ObserveList
import app.di.modules.toDetailId
import app.featuretoggle.DesignChangesEnabledUseCase
import app.shared.DownloadedRecipeIdsUseCase
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import app.rating3.RatingSeriesPager
import app.attrs.Strings
import app.rx.applySchedulers
import app.rx.showError
import app.rx.showLoadingOnSingle
import recipe.collection.usecase.AddRecipesToCollection
import recipe.collection.usecase.CollectionsStream

class AddRecipesToCollectionPresenter(
    private val view: CollectionView,
    private val addRecipesToCollectionUseCase: AddRecipesToCollection,
    private val incrementPositiveEventsCountUseCase: RatingSeriesPager,
    private val mvpPresenterParams: MvpPresenterParams,
    downloadedRecipeIdsUseCase: DownloadedRecipeIdsUseCase,
    loadCreatedCollectionsUseCase: CollectionsStream,
    isRecipeDownloadEnabledUseCase: ObserveList,
    isFeatureToggleDesignChangesEnabledUseCase: DesignChangesEnabledUseCase,
    mapper: CollectionMapper,
    ) : CollectionManagerPresenter(
    view,
    loadCreatedCollectionsUseCase,
    downloadedRecipeIdsUseCase,
    isRecipeDownloadEnabledUseCase,
    isFeatureToggleDesignChangesEnabledUseCase,
    mapper,
    mvpPresenterParams,
) {

    /**
     * The recipe is wrapped in a one-element list because the use case takes many ids. Each
     * andThen step starts only after the previous one completes, so a failure anywhere skips the
     * remaining steps and goes straight to the error callback.
     */
    fun addRecipesToCollection(collectionId: String, recipeId: String) {
        disposables.add(
            addRecipesToCollectionUseCase.addRecipes(collectionId, listOf(recipeId))
                .andThen(mvpPresenterParams.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_DOWNLOAD", collectionId.toDetailId()))
                .andThen(mvpPresenterParams.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_SYNC", false.toDetailId()))
                .andThen(incrementPositiveEventsCountUseCase.loadNextRating())
                .applySchedulers()
                .showLoadingOnSingle(view)
                .subscribe(
                    { positiveEventRecorded ->
                        view.showMessage(Strings.recipeAddedToCollection)
                        // The Boolean emitted by loadNextRating decides whether the rating action
                        // runs; when it is false the view simply closes after the message.
                        if (positiveEventRecorded) {
                            executeAction("com.garrorio.evromex.ACTION_START_APP_RATING", loadingView = view)
                        }
                        view.finish()
                    },
                    {
                        // On error the view is not finished, so the user stays on the screen and
                        // sees the failure message.
                        Logger.d(it, "add recipe to collection failed")
                        it.showError(view, Strings.addRecipeToCollectionFailed)
                    },
                ),
        )
    }
}
