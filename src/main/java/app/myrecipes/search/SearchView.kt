package app.myrecipes.search

import app.collections2.model.Collection2
import app.presenter.base.MvpView

/** The search inside my recipes, as its presenter drives it. */
interface SearchView : MvpView {
    fun showSearchResult(collection: Collection2)
    fun showEmptyState(showEmptyView: Boolean)
}
