/*
 * Drives a collection detail screen by merging the collection with downloaded recipe ids, the
 * download-enabled flag and the design-changes flag, mapping the result and pushing it to the
 * view. It also runs one-off actions: deleting the collection or a recipe, removing a saved
 * collection, sharing, moving a recipe and marking the collection for offline use. Each action
 * builds an Rx chain, moves work off and back onto threads with the io-main helpers, and adds its
 * subscription to the inherited disposables container. Results return to the view as messages,
 * errors, navigation or log lines.
 */
package app.collection

import app.attrs.ResourceIds
import app.collections.usecase.CollectionFlowProvider
import app.collections.usecase.CollectionFlowSelector
import app.collections.usecase.ObserveCollections
import app.collections.usecase.ObserveFlags
import app.collections.usecase.ObserveList
import app.data.CollectionDataSource
import app.di.modules.RecipeActionListener
import app.di.modules.toDetailId
import app.menu.CollectionMenuItem
import app.model.CollectionDomainModelWrapper
import app.recipes.RecipeCollection.CollectionType
import app.model.CustomerRecipeDetailsMapper
import app.collections2.model.Collection2
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainFlowable
import app.rx.ioMainSingle
import app.rx.showError
import app.rx.showLoadingOnFlowable
import app.featuretoggle.DesignChangesEnabledUseCase
import app.shared.DownloadedRecipeIdsUseCase
import recipe.collection.usecase.CollectionRecipesLoader
import recipe.collection.usecase.RemoveRecipeFromCollection
import app.sharing.CollectionSharingUriLoader
import com.evromex.android.myrecipes.presentation.list.move.MoveRecipeData
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Each dependency is called through its declared type's method, so deleteCollectionUseCase runs
 * through loadRecipes and removeSavedCollectionUseCase through getCollection, whatever the field
 * names suggest.
 */
class CollectionListPresenter constructor(
    private val view: CollectionListView,
    private val mapper: CustomerRecipeDetailsMapper,
    private val loadCollectionUseCase: CollectionFlowProvider,
    private val loadDownloadedRecipeIdsUseCase: DownloadedRecipeIdsUseCase,
    private val deleteCollectionUseCase: CollectionRecipesLoader,
    private val deleteRecipeFromCollectionsUseCase: RemoveRecipeFromCollection,
    private val markCollectionForOfflineAvailabilityUseCase: CollectionFlowSelector,
    private val removeSavedCollectionUseCase: CollectionDataSource,
    private val isRecipeDownloadEnabledUseCase: ObserveList,
    private val isCollectionSharingEnabledUseCase: ObserveCollections,
    private val loadCollectionSharingUriUseCase: CollectionSharingUriLoader,
    private val myRecipesFeatureToggleUseCase: ObserveFlags,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mvpPresenterParams: MvpPresenterParams,
    onRecipeActionImpl: RecipeActionListener
) : RecipeActionPresenter(view, onRecipeActionImpl, mvpPresenterParams) {

    override val trackingFormat: String
        get() = "myrecipes_%s"

    // Screens are only tracked once a format argument is known
    override fun trackScreen(formatArgument: String, title: String?) {
        // An empty argument drops the call, but a blank one such as " " still reaches the
        // superclass.
        if (formatArgument.isNotEmpty()) {
            super.trackScreen(formatArgument, title)
        }
    }

    /**
     * Failures are only logged, so the listener is never invoked on error and callers keep
     * whatever state they had.
     */
    fun observeSharingEnabled(onStateLoadedListener: (Boolean) -> Unit) {
        disposables.add(isCollectionSharingEnabledUseCase.observeCollections()
            .ioMainSingle()
            .subscribeBy({
                Timber.e(it, "error while loading if collection export is enabled")
            }) { onStateLoadedListener(it) })
    }

    /**
     * asProgress picks where loading state goes, either getProgressListener() or the view itself.
     * It is also passed to the flow provider and to handleFetchError.
     */
    fun loadCollection(collectionId: String, type: CollectionType? = null, asProgress: Boolean = false) {
        val progressView: LoadingView = if (asProgress) getProgressListener() else view
        // combineLatest emits only after all four sources have emitted once, then again whenever
        // any of them emits. A later change in downloaded ids or a flag therefore re-maps and
        // redraws the same collection, with the empty state recomputed from the mapped recipes.
        disposables.add(Flowable.combineLatest(
            loadCollectionUseCase.observeCollection(collectionId, type?.name, asProgress).filter { it.isNotEmpty() },
            loadDownloadedRecipeIdsUseCase.observe(),
            isRecipeDownloadEnabledUseCase.observeList(),
            isFeatureToggleDesignChangesEnabled.observe(),
            { collections, downloadedRecipeIds, isDownloadEnabled, designChangesEnabled -> // never empty here due to filter above
                CollectionDomainModelWrapper(collections[0], downloadedRecipeIds, isDownloadEnabled, designChangesEnabled)
            })

            .ioMainFlowable()
            .showLoadingOnFlowable(progressView)
            .subscribeBy(onError = {
                handleFetchError(it, asProgress)
            }, onNext = {
                val collectionDto = mapper.map(it)
                progressView.setLoading(false)
                view.showCollection(collectionDto)
                view.showEmptyState(collectionDto.recipes.isEmpty())
            }))
    }

    /**
     * The screen finishes only after the completable completes; on failure it stays open and shows
     * the error.
     */
    fun deleteCollection(collectionId: String) {
        disposables.add(deleteCollectionUseCase.loadRecipes(collectionId)
            .ioMainCompletable()
            .subscribeBy({
                Timber.e(it, "Failed to delete collection")
                it.showError(view, ResourceIds.delete_collection_error)
            }) {
                view.showMessage(ResourceIds.delete_collection_success)
                view.finish()
            })
    }

    /**
     * No subscription is made here. MoveRecipeData receives recipe id, collection id and list type
     * in that order, which differs from this method's parameter order.
     */
    fun moveRecipe(collectionId: String, listType: String, recipeId: String) {
        executeAction("com.garrorio.evromex.ACTION_START_MOVE_RECIPE", MoveRecipeData(recipeId, collectionId, listType))
    }

    /**
     * The work done depends on the collection type, chosen in buildRecipeActionCompletable. The
     * same success message follows whichever branch completes.
     */
    fun deleteRecipe(collection: Collection2, recipeId: String) {
        disposables.add(buildRecipeActionCompletable(collection, recipeId)
            .ioMainCompletable()
            .subscribeBy({
                Timber.e(it, "Failed to delete recipe")
                it.showError(view, ResourceIds.delete_recipe_error)
            }) {
                view.showMessage(ResourceIds.delete_recipe_success)
            })
    }

    /**
     * The flags stream is subscribed only after the removal completes, and onNext runs once per
     * flags value it emits. The detail opens with "COLLECTION_LIST" only when
     * returnToListOnSuccess and segmentedControlHidden are both true; otherwise the screen
     * finishes.
     */
    fun removeSavedCollection(collectionId: String, returnToListOnSuccess: Boolean) {
        disposables.add(removeSavedCollectionUseCase.getCollection(collectionId)
            .andThen(myRecipesFeatureToggleUseCase.observeFlags())
            .ioMainFlowable()
            .subscribeBy(onError = {
                Timber.e(it, "Failed to remove collection")
                it.showError(view, ResourceIds.remove_saved_collection_error)
            }, onNext = { myRecipeFeatureToggles ->
                view.showMessage(ResourceIds.recipe_detail_menu_remove_saved_collection_success_toast)
                if (returnToListOnSuccess && myRecipeFeatureToggles.segmentedControlHidden) view.openDetailOnTablet(
                    "COLLECTION_LIST"
                ) else view.finish()
            }))
    }

    fun loadSharingUri(collectionId: String, listType: CollectionType) {
        // The list type is passed by its enum name, for example "CUSTOM".
        disposables.add(loadCollectionSharingUriUseCase.loadUri(collectionId, listType.name)
            .ioMainSingle()
            .subscribeBy({
                view.showError(ResourceIds.sharing_uri_error)
                Timber.e(it, "error while loading sharing uri")
            }) {
                view.shareCollection(it)
            })
    }

    fun markForOfflineAvailability(collectionId: String, listType: CollectionType, isToBeDownloaded: Boolean) {
        // The download analytics event fires before the marking runs and whether or not it later
        // succeeds.
        if (isToBeDownloaded) {
            downloadCollectionList(listType)
        }
        // When downloading, a download broadcast carrying the collection's detail id is dispatched
        // only after selectFlow completes. When not downloading, the chain completes right after
        // selectFlow.
        disposables.add(markCollectionForOfflineAvailabilityUseCase.selectFlow(collectionId, isToBeDownloaded)
            .andThen(
                if (isToBeDownloaded) mvpPresenterParams.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_TRIGGER_MY_RECIPE_DOWNLOAD", collectionId.toDetailId())
                else Completable.complete()
            )
            .ioMainCompletable()
            .subscribeBy({
                Timber.e(it, "mark collection for offline availability failed")
            }) {
                Timber.d("mark collection for offline availability successful")
                // Only removal from offline use gets a visible message; a successful download
                // request is just logged.
                if (!isToBeDownloaded) view.showMessage(ResourceIds.collection_detail_list_type_for_offline_use_remove_success)
            })
    }

    fun logAnalyticsEvent(eventName: String, item: CollectionMenuItem) {
        // The menu item's analyticsValue is sent under the "option" parameter.
        mvpPresenterParams.eventTracker.trackEvent(eventName, "option" to item.analyticsValue)
    }

    private fun downloadCollectionList(listType: CollectionType) {
        // Types outside CUSTOM, BOOKMARK and MANAGED, such as RECENTLY_VIEWED, map to an empty id,
        // so the check below sends no event.
        val eventTrackerId = when (listType) {
            CollectionType.CUSTOM -> "download_usercollection"
            CollectionType.BOOKMARK -> "download_bookmarks"
            CollectionType.MANAGED -> "download_cookidoocollection"
            else -> ""
        }
        if (eventTrackerId.isNotBlank()) {
            mvpPresenterParams.eventTracker.trackEvent(eventTrackerId)
        }
    }

    /**
     * CUSTOM removes the recipe from this collection by id. BOOKMARK and RECENTLY_VIEWED instead
     * dispatch a broadcast with the recipe's detail id.
     */
    private fun buildRecipeActionCompletable(collection: Collection2, recipeId: String): Completable = when (collection.type) {
        CollectionType.CUSTOM -> deleteRecipeFromCollectionsUseCase.removeRecipe(collection.id, recipeId)
        CollectionType.BOOKMARK, CollectionType.RECENTLY_VIEWED -> {
            mvpPresenterParams.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK", recipeId.toDetailId())
        }
        else -> {
            // Any other type fails at once, so deleteRecipe logs it and shows delete_recipe_error.
            Completable.error(Throwable("Feature not implemented"))
        }
    }
}
