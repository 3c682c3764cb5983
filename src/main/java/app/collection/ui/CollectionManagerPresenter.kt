/*
 * Loads created collections together with downloaded recipe ids and two flags, and joins them with
 * LoadDataCombiner. Each collection is then mapped through CollectionMapper and the list is pushed
 * to the view. Loads can start from the view's onStart and from onViewCreated, and dataLoaded
 * guards the second path. Errors are logged and shown as a snackbar. openCollectionManager sends
 * the close action through the base presenter's executeAction.
 */
package app.collection.ui

import app.attrs.ResourceIds
import app.collectionitems.CollectionItemSource as CollectionInput
import app.collectionitems.CollectionMapper
import app.collections.usecase.ObserveList
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipes.RecipeCollection
import app.rx.ioMainFlowable
import app.rx.showLoadingOnFlowable
import app.featuretoggle.DesignChangesEnabledUseCase
import app.shared.DownloadedRecipeIdsUseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import recipe.collection.usecase.CollectionsStream
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

abstract class CollectionManagerPresenter(
    private val view: CollectionView,
    private val loadCreatedCollectionsUseCase: CollectionsStream,
    private val downloadedRecipeIdsUseCase: DownloadedRecipeIdsUseCase,
    private val isRecipeDownloadEnabledUseCase: ObserveList,
    private val isFeatureToggleDesignChangesEnabledUseCase: DesignChangesEnabledUseCase,
    private val mapper: CollectionMapper,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Set to true when a load subscribes and back to false on its first result or error.
     * onViewCreated therefore skips starting a load only while one is still pending.
     */
    private var dataLoaded: Boolean = false

    override fun onViewCreated() {
        super.onViewCreated()
        if (!dataLoaded) {
            loadCollections(false)
        }
    }

    /**
     * Each call adds another subscription to disposables. Subscriptions from earlier calls are not
     * disposed here.
     */
    fun loadCollections(checkCacheData: Boolean) {
        disposables.add(
            Flowable.combineLatest(
                loadCreatedCollectionsUseCase.observeCollections(checkCacheData)
                    .defaultIfEmpty(emptyList<RecipeCollection>()),
                downloadedRecipeIdsUseCase.execute(),
                isRecipeDownloadEnabledUseCase.observeList(),
                isFeatureToggleDesignChangesEnabledUseCase.execute(),
                LoadDataCombiner
            ).ioMainFlowable().showLoadingOnFlowable(view)
                .doOnSubscribe { dataLoaded = true }
                .subscribeBy(onError = { throwable ->
                    Timber.e(throwable, "observeSingleCollection collection failed")
                    dataLoaded = false
                    view.showLoading(false)
                    view.showSnackbar(ResourceIds.loadingErrorMessage)
                }, onNext = { loadResult ->
                    dataLoaded = false
                    view.showLoading(false)
                    val collections = loadResult.collection.map { collection ->
                        mapper.map(
                            CollectionInput(
                                collection = collection,
                                downloadedRecipeIds = loadResult.downloadedRecipeIds,
                                recipeDownloadEnabled = loadResult.recipeDownloadEnabled,
                                isDesignChangesEnabled = loadResult.isFeatureToggleDesignChangesEnabled
                            )
                        )
                    }
                    view.showItems(collections)
                })
        )
    }

    private data class LoadDataResult(
        val collection: List<RecipeCollection>,
        val downloadedRecipeIds: List<String>,
        val recipeDownloadEnabled: Boolean,
        val isFeatureToggleDesignChangesEnabled: Boolean
    )

    /**
     * Only packs the four latest values. The two Boolean parameters share a type, so swapping
     * their sources in combineLatest would still compile but mix up the flags.
     */
    private object LoadDataCombiner : Function4<List<RecipeCollection>, List<String>, Boolean, Boolean, LoadDataResult> {
        override fun apply(
            created: List<RecipeCollection>,
            downloadedRecipeIds: List<String>,
            recipeDownloadEnabled: Boolean,
            isFeatureToggleDesignChangesEnabled: Boolean
        ): LoadDataResult {
            return LoadDataResult(
                collection = created,
                downloadedRecipeIds = downloadedRecipeIds,
                recipeDownloadEnabled = recipeDownloadEnabled,
                isFeatureToggleDesignChangesEnabled = isFeatureToggleDesignChangesEnabled
            )
        }
    }

    fun openCollectionManager() {
        executeAction(
            "com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER",
            loadingView = view
        )
    }
}
