/*
 * Serves as the base presenter for collection screens: RecipeActionListener calls go to the
 * injected implementation, and loading and fetch failures are reported back to the CollectionView.
 * The progress listener forwards loading state to the view's pull-to-refresh indicator, and fetch
 * errors are logged before being shown.
 */
package app.collection

import app.di.modules.RecipeActionListener
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.collections2.R
import app.rx.showError
import com.garrorio.uicomponents.android.LoadingView

abstract class RecipeActionPresenter(
    private val view: CollectionView,
    onRecipeActionImpl: RecipeActionListener,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view), RecipeActionListener by onRecipeActionImpl {

    private val progressListener: LoadingView = object : LoadingView {
        override fun setLoading(isLoading: Boolean) {
            view.setRefreshing(isLoading)
        }
    }

    fun getProgressListener(): LoadingView {
        return progressListener
    }

    /**
     * showMessage picks between the Throwable showError extension, which also receives the error,
     * and the view's own showError with only the generic message.
     */
    fun handleFetchError(it: Throwable, showMessage: Boolean) {
        Logger.e(it, "Failed to fetch collection")
        if (showMessage)
            it.showError(view, R.string.generic_failure_message)
        else
            view.showError(R.string.generic_failure_message)
    }
}
