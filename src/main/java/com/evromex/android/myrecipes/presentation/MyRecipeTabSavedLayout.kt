/*
 * Fills the pager's saved tab from the shared view model. onFinishInflate installs a list adapter
 * whose item and sort clicks go to the view model. It also sets up the error view with an image, a
 * message and a button that opens search. Each view-model update shows that view when there are no
 * saved collections, and otherwise submits them behind a single header. All callbacks use a safe
 * call on viewModel, so they do nothing while no view model is set.
 */
package com.evromex.android.myrecipes.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrorio.uicomponents.android.error.GenericErrorView
import com.garrorio.uicomponents.android.setVisible
import display.isDualPane
import model.ListItem as CollectionItem
import model.HeaderItem
import app.collections2.ActivityLayouts
import app.collections2.CollectionErrorState
import app.collections2.CollectionListAdapter as CollectionsListAdapter
import app.collections2.CollectionsViewModel
import app.collections2.GaltaRexViewType
import app.collections2.ProgressViewId
import app.sortpreference.SortPreferenceTarget as RecipeTab

class MyRecipeTabSavedLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : MyRecipeTabBaseLayout(context, attrs) {

  override fun onViewModelChanged(viewModel: CollectionsViewModel) {
    // The error view is the empty state for this tab, and its button offers search as the way to
    // start saving collections.
    findViewById<View>(ProgressViewId.ERROR)!!.setVisible(viewModel.savedCollections.isEmpty())

    val data: MutableList<CollectionItem> = viewModel.savedCollections.toMutableList()
    // An empty list stays empty, so no lone header appears above the error view; [A] is submitted
    // as [header, A].
    if (data.isNotEmpty()) data.add(
        0, HeaderItem(GaltaRexViewType.HEADER)
    )

    (findViewById<RecyclerView>(ProgressViewId.SAVED_LIST)!!.adapter as CollectionsListAdapter)
        .submitCollections(data)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<RecyclerView>(ProgressViewId.SAVED_LIST)!!
        .run {
          adapter = CollectionsListAdapter()
          (adapter as CollectionsListAdapter).onItemClick = {
            viewModel
                ?.onCollectionClick(it, this@MyRecipeTabSavedLayout.context.isDualPane())
          }
        }
    findViewById<GenericErrorView>(ProgressViewId.ERROR)!!
        .run {
          builder()
              .image(CollectionErrorState.ICON)
              .message(ActivityLayouts.SAVED_ERROR_MESSAGE)
              .buttonText(ActivityLayouts.SAVED_ERROR_BUTTON)
              .build()
          // The listener reads viewModel when the button is pressed, not when it is set up, so a
          // view model attached later is still used.
          setOnButtonClickListener {
            viewModel?.openSearch()
          }
        }
    (findViewById<RecyclerView>(ProgressViewId.SAVED_LIST)!!.adapter as CollectionsListAdapter)
        .run {
          onSortClick = {
            viewModel?.showSortOptions(RecipeTab.SAVED)
          }
        }
  }

}
