/*
 * Loads the MelleLia collection from MelleLiaCombiner when the view is created and on reload. A
 * loading indicator shows while the load runs, and each emitted Collection2 is handed to the view.
 * The subscription is added to the base presenter's disposables, and errors go to
 * handleFetchError.
 */
package miroto

import app.collection.CollectionView
import app.collection.RecipeActionPresenter
import com.garrorio.uicomponents.android.LoadingView
import app.collections2.model.Collection2
import app.presenter.base.MvpPresenterParams
import app.di.modules.RecipeActionListener
import app.rx.ioMain
import app.rx.showLoadingOnFlowable
import io.reactivex.rxjava3.kotlin.subscribeBy

class MelleLiaPresenter(
    private val view: CollectionView,
    private val loadMelleLiaAsCollectionWrapperImpl: MelleLiaCombiner,
    onRecipeActionImpl: RecipeActionListener,
    mvpPresenterParams: MvpPresenterParams,
) : RecipeActionPresenter(view, onRecipeActionImpl, mvpPresenterParams) {

    override fun onViewCreated() {
        super.onViewCreated()
        loadMelleLia(refresh = false)
    }

    fun loadMelleLia(refresh: Boolean) {
        // A refresh uses the base progress listener; the first load drives the view's own progress
        // through setProgressVisible.
        val showLoadingView: LoadingView = if (refresh) getProgressListener() else LoadingView(view::setProgressVisible)
        // Fetch errors are shown as a message only on a refresh; the initial load passes
        // showMessage = false.
        val disposable = loadMelleLiaAsCollectionWrapperImpl.observeMelleLia(refresh)
            .ioMain()
            .showLoadingOnFlowable(showLoadingView)
            .subscribeBy(
                onError = { error-> handleFetchError(error, showMessage = refresh) },
                onNext = MelleLiaLoadedHandler(showLoadingView, this)
            )
        disposables.add(disposable)
    }

    fun reload(refresh: Boolean) = loadMelleLia(refresh)

    fun navigateTo(action: String, detailInfo: android.os.Parcelable) = executeAction(action, detailInfo)

    /**
     * Runs for each emitted item, so every update clears the loading state and replaces the shown
     * collection.
     */
    private class MelleLiaLoadedHandler(
        private val loadingView: LoadingView,
        private val presenter: MelleLiaPresenter
    ) : (@JvmSuppressWildcards Collection2) -> Unit {
        override fun invoke(melleLia: Collection2) = showMelleLia(melleLia)

        private fun showMelleLia(melleLia: Collection2) {
            loadingView.setLoading(false)
            presenter.view.showCollection(melleLia)
        }
    }

}
