/*
 * The edit screen's view contract. Loading is shown by hiding the content, and success messages go
 * through showSuccessRes with a string resource id.
 */
package collections

import androidx.annotation.StringRes
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The screen that creates or renames a collection. */
interface CollectionEditView : MvpView, LoadingView {
    fun setSaveEnabled(isEnabled: Boolean)

    fun setContentVisible(visible: Boolean)

    override fun setLoading(loading: Boolean) = setContentVisible(!loading)

    fun showSuccess(@StringRes messageResId: Int) = showSuccessRes(messageResId)

    fun finish()
}
