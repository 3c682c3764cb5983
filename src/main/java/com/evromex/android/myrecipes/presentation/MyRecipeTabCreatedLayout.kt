/*
 * Fills the pager's created tab from the shared view model. Once inflated, it sets the error
 * view's image, title and message, and installs a list adapter whose item and sort clicks go to
 * the view model. Each view-model update shows the error view when there are no created
 * collections, and otherwise submits them behind a leading header. onFinishInflate has to run
 * before onViewModelChanged, because the update casts the list's adapter to the one installed
 * there.
 */
package com.evromex.android.myrecipes.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrorio.uicomponents.android.error.GenericErrorView
import com.garrorio.uicomponents.android.setVisible
import display.isDualPane
import model.HeaderItem
import model.ListItem as CollectionItem
import app.collections2.ActivityLayouts
import app.collections2.CollectionErrorState
import app.collections2.CollectionListAdapter as CollectionsListAdapter
import app.collections2.CollectionsViewModel
import app.collections2.GaltaRexViewType
import app.collections2.ProgressViewId
import app.sortpreference.SortPreferenceTarget as RecipeTab

class MyRecipeTabCreatedLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : MyRecipeTabBaseLayout(context, attrs) {

  override fun onViewModelChanged(viewModel: CollectionsViewModel) {
    // The error view is visible exactly when the created list is empty, so it serves as this tab's
    // empty state.
    findViewById<View>(ProgressViewId.ERROR)!!.setVisible(viewModel.createdCollections.isEmpty())

    val data = viewModel.createdCollections.toMutableList<CollectionItem>()
    // The header is added only for a non-empty list, so an empty list submits an empty data set
    // and only the error view shows; [A, B] is submitted as [header, A, B].
    if (data.isNotEmpty()) {
      data.add(
          0, HeaderItem(GaltaRexViewType.HEADER)
      )
    }

    (findViewById<RecyclerView>(ProgressViewId.CREATED_LIST)!!.adapter as CollectionsListAdapter)
        .submitCollections(data)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<GenericErrorView>(ProgressViewId.ERROR)!!
        .builder()
        .image(CollectionErrorState.ICON)
        .title(ActivityLayouts.CREATED_ERROR_TITLE)
        .message(ActivityLayouts.CREATED_ERROR_MESSAGE)
        .build()
    findViewById<RecyclerView>(ProgressViewId.CREATED_LIST)!!
        .run {
          // The click handlers below read viewModel through a safe call when the click happens, so
          // clicks made before a view model is attached do nothing.
          adapter = CollectionsListAdapter()
          (adapter as CollectionsListAdapter).onItemClick = {
            viewModel
                ?.onCollectionClick(it, this@MyRecipeTabCreatedLayout.context.isDualPane())
          }
          (adapter as CollectionsListAdapter).onSortClick = {
            viewModel?.showSortOptions(RecipeTab.CREATED)
          }
        }
  }

}
