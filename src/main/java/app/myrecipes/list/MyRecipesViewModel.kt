package app.myrecipes.list

import app.collectionitems.CollectionItemSource
import app.collectionitems.CollectionMapper
import app.collections2.R
import app.data.SavedCollectionRepository
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMain
import app.rx.ioMainFlowable
import app.rx.ioMainSingle
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget
import app.sortpreference2.GetSortPreferenceUseCase
import app.sortpreference2.SetSortPreferenceUseCase
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import model.CollectionItem2 as CollectionItem
import timber.log.Timber

/**
 * The presenter of the pane that lists the saved collections: shows them in the stored order of
 * the saved target, refreshes them from the server, sorts them and opens the one tapped.
 */
class MyRecipesViewModel(
    private val view: RecommendationViewModelMapper,
    private val savedCollectionRepository: SavedCollectionRepository,
    private val getSortPreferenceUseCase: GetSortPreferenceUseCase,
    private val setSortPreferenceUseCase: SetSortPreferenceUseCase,
    private val mapper: CollectionMapper,
    params: MvpPresenterParams
) : BaseActionPresenter(params, view) {

    private val sortController = CollectionSortController()
    private var sortPreference = SortPreferenceTarget.SAVED.defaultPreference
    private var collectionsDisposable: Disposable? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // The controller's first emission is its empty start; the list shows once collections came in.
        disposables.add(sortController.getSortPreferenceObservable().skip(1).subscribe { controller ->
            view.showCollections(controller.collections)
            view.showEmptyState(controller.collections.isEmpty())
        })
        loadCollections()
    }

    private fun loadCollections() {
        view.setProgressVisible(true)
        disposables.add(
            getSortPreferenceUseCase.execute(SortPreferenceTarget.SAVED.key)
                .onErrorReturnItem("")
                .ioMainSingle()
                .toFlowable()
                .flatMap { stored ->
                    sortPreference = SortPreference.entries.firstOrNull { it.value == stored } ?: SortPreferenceTarget.SAVED.defaultPreference
                    sortController.setSortPreference(sortPreference)
                    savedCollectionRepository.getManagedCollections(false).ioMainFlowable()
                }
                .subscribeBy(
                    onError = {
                        Timber.e(it, "saved collections failed")
                        view.setProgressVisible(false)
                        view.showErrorRes(R.string.Collections_Offline_Message)
                    },
                    onNext = { collections ->
                        view.setProgressVisible(false)
                        sortController.updateCollections(collections.map { mapper.map(CollectionItemSource(it, emptyList(), false, false)) })
                    }
                ).also { collectionsDisposable = it }
        )
    }

    /** Fetches the saved collections from the server; the stored list shows them as they come in. */
    fun onRefresh(force: Boolean) {
        disposables.add(
            savedCollectionRepository.getManagedCollections(force).firstOrError().ignoreElement()
                .ioMain()
                .subscribeBy(
                    onError = {
                        Timber.e(it, "saved collections refresh failed")
                        view.setRefreshing(false)
                        view.showErrorRes(R.string.Collections_Offline_Message)
                    },
                    onComplete = { view.setRefreshing(false) }
                )
        )
    }

    fun onErrorRetryButtonClicked() {
        if (collectionsDisposable?.isDisposed != false) loadCollections()
        onRefresh(true)
    }

    fun onSortButtonClicked() = view.showSortOptions(sortPreference)

    fun onSortPreferenceSaved(sortPreference: SortPreference, actionSheet: AnimatedPopupWindow) {
        this.sortPreference = sortPreference
        sortController.setSortPreference(sortPreference)
        actionSheet.dismiss()
        disposables.add(
            setSortPreferenceUseCase.execute(SortPreferenceTarget.SAVED.key, sortPreference.value)
                .ioMain()
                .subscribeBy(onError = { Timber.e(it, "save sort preference of saved collections failed") })
        )
    }

    /** A tablet shows the collection beside the list; a phone opens its screen. */
    fun onCollectionClick(collection: CollectionItem, isTablet: Boolean) =
        executeActionWithId(if (isTablet) ACTION_START_COLLECTION_TABLET else ACTION_START_COLLECTION, collection.id)

    private companion object {
        const val ACTION_START_COLLECTION = "com.garrorio.evromex.ACTION_START_COLLECTION"
        const val ACTION_START_COLLECTION_TABLET = "com.garrorio.evromex.ACTION_START_COLLECTION_TABLET"
    }
}
