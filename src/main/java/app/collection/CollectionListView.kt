package app.collection

import com.garrorio.uicomponents.android.LoadingView

/** The collection screen as its presenter drives it. */
interface CollectionListView : CollectionView, LoadingView {
    fun showEmptyState(show: Boolean)

    fun shareCollection(uri: String)
}
