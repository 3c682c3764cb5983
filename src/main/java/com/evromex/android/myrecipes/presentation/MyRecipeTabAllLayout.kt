package com.evromex.android.myrecipes.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garrorio.uicomponents.android.setVisible
import display.isDualPane
import model.HeaderItem
import model.ListItem as CollectionItem
import app.collections2.CollectionListAdapter as CollectionsListAdapter
import app.collections2.CollectionsViewModel
import app.collections2.GaltaRexViewType
import app.collections2.ProgressViewId
import app.sortpreference.SortPreferenceTarget as RecipeTab

class MyRecipeTabAllLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : MyRecipeTabBaseLayout(context, attrs) {

  /**
   * The list is rebuilt on every model change. A header is added only when there are collections,
   * so an empty model gives an empty list and shows the ALL_EMPTY view instead.
   */
  override fun onViewModelChanged(viewModel: CollectionsViewModel) {
    findViewById<View>(ProgressViewId.ALL_EMPTY)!!.setVisible(viewModel.visibleCollections.isEmpty())

    val data = viewModel.visibleCollections.toMutableList<CollectionItem>()
    if (data.isNotEmpty()) {
      data.add(
          0, HeaderItem(GaltaRexViewType.ALL_HEADER)
      )
      // Place a collection header right after each collection list entry
      viewModel.visibleCollections
          .fold(0) { index, item ->
            if (item.typeName() == "COLLECTION_LIST" && viewModel.showSaved) {
              // index counts source items and the collection headers added so far, and the header
              // at 0 shifts each one by one slot, so
              // index + 2 is the slot just after the item. [A, B] with A a collection list becomes
              // [header, A, collection header, B].
              data.add(
                  index.plus(2),
                  HeaderItem(GaltaRexViewType.COLLECTION_HEADER)
              )
              index.plus(2)
            } else {
              index.plus(1)
            }
          }
    }

    (findViewById<RecyclerView>(ProgressViewId.ALL_LIST)!!.adapter as CollectionsListAdapter)
        .submitCollections(data)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<RecyclerView>(ProgressViewId.ALL_LIST)!!.run {
      // Change animations are off so updated rows rebind in place without cross-fading. The cast
      // relies on the default item animator.
      adapter = CollectionsListAdapter()
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      (adapter as CollectionsListAdapter).onItemClick = {
        viewModel
            ?.onCollectionClick(it, this@MyRecipeTabAllLayout.context.isDualPane())
      }
      (adapter as CollectionsListAdapter).onSearchClick = {
        viewModel?.onViewClick(it)
      }
      (adapter as CollectionsListAdapter).onSortClick = {
        viewModel?.showSortOptions(RecipeTab.ALL)
      }
    }
  }

  private companion object

}
