/*
 * Lets the presenter switch the served screen between error, loading and cards, and hands the
 * screen the path of a shared image.
 */
package contract

import app.api.ApiException
import app.presenter.base.MvpView
import com.evromex.android.foundation.presentation.served.ServedCardModel

/** The served story screen. */
interface ServedView : MvpView {
    fun showError(visible: Boolean, type: ApiException.ErrorType)
    fun showLoading(visible: Boolean)
    fun showCards(viewModels: List<ServedCardModel>)
    fun shareImage(imagePath: String)
}
