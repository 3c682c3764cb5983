/*
 * Binds the shopping list to a RecyclerView: the subclass supplies the adapter, and the presenter
 * pushes view models into bindView. Adapter callbacks are connected to the presenter only between
 * onResume and onPause. Scroll position is saved in onSaveInstanceState, read back in
 * onViewCreated, and applied once by the next bindView. Both views are looked up from the current
 * view on each access, so they are null before the view exists and after it is destroyed.
 */
package shoppinglist

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrorio.uicomponents.android.ViewUtils
import app.presenter.base.MvpFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseShoppingListFragment<T : BaseShoppingListAdapter>
  : MvpFragment(), ShoppingListBinder {

  private var scrollState: Parcelable? = null

  companion object

  private val scrollView: ScrollView?
    get() = view?.findViewById(ViewIds.emptyScrollView)

  private val recyclerView: RecyclerView?
    get() = view?.findViewById(ViewIds.recyclerView)

  abstract fun getListAdapter(): T

  override fun onDestroyView() {
    super.onDestroyView()
    // Setting the adapter to null unregisters the RecyclerView from the adapter, which
    // getListAdapter may keep beyond this view.
    recyclerView?.adapter = null
    // A pending restore must not be applied to a later view.
    scrollState = null
  }

  override fun onPause() {
    super.onPause()
    // Clearing the callbacks stops clicks and checks from reaching the presenter while the
    // fragment is paused.
    getListAdapter().onItemChecked = null
    getListAdapter().onItemClick = null
    getListAdapter().onNoteChanged = null
  }

  override fun onResume() {
    super.onResume()

    getListAdapter().onItemChecked = {
      if (it.isAdditional) {
        presenter.setAdditionalItemIsOwned(it)
      } else {
        presenter.setIngredientIsOwned(it)
      }
    }

    getListAdapter().onNoteChanged = { additionalItem, newIngredientName ->
      presenter.editAdditionalItem(additionalItem, newIngredientName)
    }

    getListAdapter().onItemClick = {
      presenter.deleteAdditionalItem(it)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stores the layout manager's state under the same key that onViewCreated reads.
    outState.putParcelable("scroll_state", recyclerView?.layoutManager?.onSaveInstanceState())
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    recyclerView?.adapter = getListAdapter()
    if (savedInstanceState != null) {
      // Kept until bindView runs, because the list has no items to scroll to yet.
      scrollState = savedInstanceState.getParcelable("scroll_state")
    }
  }

  override val presenter: BaseShoppingListPresenter by inject { parametersOf(this, requireActivity()) }

  override fun bindView(shoppingListViewModel: ShoppingListViewModel) {
    // The current state is captured before setItems replaces the items, so ordinary refreshes keep
    // the scroll position.
    val state = scrollState ?: recyclerView?.layoutManager?.onSaveInstanceState()
    getListAdapter().setItems(shoppingListViewModel.shoppingListItems)
    recyclerView?.layoutManager?.let {
      it.onRestoreInstanceState(state)
      // Cleared after use, so a saved state is restored only on the first bind.
      scrollState = null
    }
    recyclerView?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.listBackground))
    scrollView?.let { ViewUtils.setVisible(it, shoppingListViewModel.showEmptyView) }
  }
}
