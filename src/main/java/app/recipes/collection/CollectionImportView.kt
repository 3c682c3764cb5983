package app.recipes.collection

import androidx.annotation.StringRes
import app.collections2.model.Collection2
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The screen that shows the recipes of a shared collection before they are imported. */
interface CollectionImportView : MvpView, LoadingView {

    fun showCollection(collection: Collection2)

    fun showErrorMessage(@StringRes messageResId: Int) = showErrorRes(messageResId)

    fun finish()
}
