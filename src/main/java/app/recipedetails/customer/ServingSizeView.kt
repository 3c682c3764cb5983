package app.recipedetails.customer

import app.serving.ServingView
import com.garrorio.uicomponents.android.LoadingView
import ui.ErrorView

/** The serving-size screen, as ServingSizePresenter sees it. */
interface ServingSizeView : ServingView, ErrorView, LoadingView {
    fun setProgressVisible(visible: Boolean)

    fun setToolbarVisible(visible: Boolean)

    /** The content is hidden while the checks run. */
    override fun setLoading(loading: Boolean) = setProgressVisible(!loading)
}
