package app.collection.ui

import androidx.annotation.StringRes
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView
import model.CollectionItem2

/** A screen that lists the user's collections to pick one from. */
interface CollectionView : MvpView, LoadingView {
    fun showLoading(show: Boolean)

    override fun setLoading(loading: Boolean) = showLoading(loading)

    fun showSnackbar(@StringRes messageResId: Int) = showErrorRes(messageResId)

    fun showItems(items: List<CollectionItem2>)

    fun finish()
}
