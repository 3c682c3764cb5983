/*
 * Methods the presenter calls on a one-collection screen: show the collection, its loading state
 * and a tablet detail, and close it.
 */
package app.collection

import app.collections2.model.Collection2
import app.presenter.base.MvpView

/** A screen that shows one collection. */
interface CollectionView : MvpView {
    fun setRefreshing(isLoading: Boolean)

    fun showCollection(collection: Collection2)

    fun setProgressVisible(isLoading: Boolean)

    fun finish()

    fun openDetailOnTablet(detailInfo: String)
}
