package app.myrecipes.list

import app.presenter.base.MvpView
import model.CollectionItem2 as CollectionItem
import app.sortpreference.SortPreference

/** The pane that lists the saved collections, as its presenter drives it. */
interface RecommendationViewModelMapper : MvpView {
    fun showCollections(collection: List<CollectionItem>)
    fun showSortOptions(sortPreference: SortPreference)
    fun showEmptyState(showEmptyView: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun setRefreshing(visible: Boolean)
}
