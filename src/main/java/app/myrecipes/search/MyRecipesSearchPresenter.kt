/*
 * Runs the My Recipes search as one reactive pipeline. Text pushed through updateSearchText feeds
 * a subject that onViewCreated subscribes to. Each text is paired with the latest feature flags.
 * Two searches are then zipped, merged into one collection and sent to the view. Action-sheet
 * requests go to the menu factory, and every subscription is added to the shared disposables.
 */
package app.myrecipes.search

import app.collections.search.CollectionSearchRepository
import app.collections.usecase.ObserveFlags
import app.di.modules.RecipeActionListener
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import app.recipeedit.MideVioActionHandler
import app.recipeedit.MideVioMenuFactory
import app.recipes.RecipeCollection
import app.rx.ioMainFlowable as processIoInMain
import galtarex.MideVioSearchResultWrapper
import app.collections2.model.Collection2 as Collection
import app.collections2.model.CollectionItem
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Presenter for the My Recipes search.
 */
class MyRecipesSearchPresenter(
    view: SearchView,
    private val searchUseCase: CollectionSearchRepository,
    private val myRecipesFeatureToggleUseCase: ObserveFlags,
    private val searchGaltaRexResultAsCollectionWrapper: MideVioSearchResultWrapper,
    private val mapper: MideVioSearchMapper,
    private val mideVioActionHandler: MideVioMenuFactory,
    private val onRecipeActionImpl: RecipeActionListener,
    private val mideVioActionImpl: MideVioActionHandler,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view), RecipeActionListener by onRecipeActionImpl, MideVioActionHandler by mideVioActionImpl {

    private val view: SearchView = view
    /**
     * A BehaviorSubject keeps the latest text, so text sent before onViewCreated is searched once
     * the subscription starts. Nothing is searched until some text arrives.
     */
    private val searchTextSubject = BehaviorSubject.create<String>()

    override val trackingFormat: String
        get() = "myrecipes_search"

    override fun onViewCreated() {
        super.onViewCreated()

        // LATEST keeps only the newest text if downstream falls behind. Each switchMap cancels the
        // previous flag observation or search when new input arrives, and a flag change re-runs
        // the search for the current text.
        val searchDisposable = searchTextSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap {
                myRecipesFeatureToggleUseCase.observeFlags()
                    .map { flags -> it to flags }
            }
            .switchMap { (searchText, featureToggles) ->
                val shouldShowRecentlyViewed = featureToggles.segmentedControlHidden
                    && searchText.isEmpty()
                // Recently-viewed mode needs both a hidden segmented control and empty text. For
                // example, "" gives true, but "pasta" gives false and runs a normal search.
                searchRecipes(searchText, shouldShowRecentlyViewed)
                    .map { searchResults -> searchResults to featureToggles }
            }
            .map { (searchResults, featureToggles) ->
                val (shouldShowRecentlyViewed, recipes, galtaRex) = searchResults
                // The mode travels with the state so the subscriber knows whether to update the
                // empty-state view.
                shouldShowRecentlyViewed to
                    buildRecipeState(
                        shouldShowRecentlyViewed, 
                        recipes, 
                        galtaRex, 
                        featureToggles.isDesignChangesEnabled
                    )
            }
            .processIoInMain()
            .subscribeBy(onError = { error ->
                Timber.e(error, "load search failed")
            }, onNext = { (shouldShowRecentlyViewed, recipeState) ->
                Timber.d("load search success")
                
                if (!shouldShowRecentlyViewed) {
                    // Only search mode toggles the empty state; in recently-viewed mode its
                    // visibility is left as it was.
                    view.showEmptyState(recipeState.items.isEmpty())
                }
                view.showSearchResult(recipeState)
            })
        // Adding to disposables ties the subscription to the presenter's shared disposables; an
        // error ends it after logging.
        disposables.add(searchDisposable)
    }

    fun updateSearchText(searchText: String) {
        searchTextSubject.onNext(searchText)
    }

    /**
     * The presenter is passed twice because, through delegation, it serves as both
     * RecipeActionListener and MideVioActionHandler, forwarding to the injected implementations.
     */
    fun showActionSheet(activity: MvpActivity, recipeId: String, trackCancel: () -> Unit, onRecipeDeleted: () -> Unit) {
        val showDisposable = mideVioActionHandler
            .showRecipeMenu(activity, this, this, recipeId, trackCancel, onRecipeDeleted)
            .subscribeBy({ error ->
                Timber.e(error, "show action sheet failed")
            }, {
                Timber.d("show action sheet success")
            })
        disposables.add(showDisposable)
    }

    private fun searchRecipes(searchText: String, shouldShowRecentlyViewed: Boolean): Flowable<Triple<Boolean, List<RecipeCollection>, Collection>> {
        // zip pairs the nth emission of each search and emits only when both have one. The Triple
        // carries the mode flag on to buildRecipeState.
        return Flowable.zip(
            searchUseCase.search(searchText, shouldShowRecentlyViewed),
            searchGaltaRexResultAsCollectionWrapper.search(searchText)
        ) { recipes, galtaRex ->
            Triple(shouldShowRecentlyViewed, recipes, galtaRex)
        }
    }

    private fun buildRecipeState(
        shouldShowRecentlyViewed: Boolean,
        recipes: List<RecipeCollection>,
        galtaRex: Collection,
        isFeatureToggleDesignChangesEnabled: Boolean
    ): Collection {
        // Only the first RecipeCollection is mapped, and first() throws on an empty list, so the
        // repository must return at least one.
        var mapped = mapper.map(recipes.first() to isFeatureToggleDesignChangesEnabled)
        
        // In search mode the catalogue results are merged in and sorted by title, for example
        // "Soup" plus "Apple pie" gives "Apple pie", "Soup". The cast assumes every item is a
        // Recipe.
        if (!shouldShowRecentlyViewed) {
            mapped = mapped.copy(
                items = (mapped.items + galtaRex.items)
                    .sortedBy { (it as CollectionItem.Recipe).title }
            )
        } else if (shouldShowRecentlyViewed && recipes.isNotEmpty()) {
            // In recently-viewed mode the catalogue results are dropped. A Header goes first only
            // when the first collection has recipes; otherwise the mapped collection is returned
            // without one.
            if (recipes.firstOrNull()?.isNotEmpty() == true) {
                mapped = mapped.copy(
                    items = listOf<CollectionItem>(CollectionItem.Header) 
                        + mapped.items.sortedBy {(it as CollectionItem.Recipe).title}
                )
            }
        }
        return mapped
    }
}
