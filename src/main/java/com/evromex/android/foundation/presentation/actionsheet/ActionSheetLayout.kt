/*
 * Hosts the action sheet list. On inflation it attaches an ActionSheetAdapter to the RecyclerView,
 * and each updateItems call builds the rows, sets the top padding and passes the rows to the
 * adapter. The action listener is forwarded through a wrapper, but the recipe and close listeners
 * are copied into the adapter only inside updateItems, so they must be set before that call.
 */
package com.evromex.android.foundation.presentation.actionsheet

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attrs.DimenResources
import app.attrs.IdResources
import app.menu.MenuItem2
import app.menu.RecipeItem
import com.garrorio.uicomponents.android.LoadingView

class ActionSheetLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up again on every access, and the non-null assertion throws if the layout has no such
     * view, so this can only be used after inflation.
     */
    private val recyclerView: RecyclerView
        get() = findViewById<RecyclerView>(IdResources.recyclerView)!!

    var onActionItemClickListener: ((MenuItem2, LoadingView) -> Unit)? = null
    var onRecipeItemClickListener: (() -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null
    private val adapter = ActionSheetAdapter()

    /**
     * The order is fixed: the optional description, then the optional recipe, then the actions,
     * with the footer always last. For example, null, null and two actions give [Action, Action,
     * FooterItem].
     */
    private fun buildItems(
        actionSheetDescriptionText: String?, recipeItem: RecipeItem?, actionItemList: List<MenuItem2>
    ): List<ActionSheetItem> {
        val items = mutableListOf<ActionSheetItem>()
        actionSheetDescriptionText?.let { items.add(ActionSheetItem.Description(it)) }
        recipeItem?.let { items.add(ActionSheetItem.Recipe(it)) }
        actionItemList.forEach {
            items.add(ActionSheetItem.Action(it))
        }
        items.add(ActionSheetItem.FooterItem)
        return items.toList()
    }

    fun updateItems(
        actionSheetDescriptionText: String?,
        recipeItem: RecipeItem?,
        actionItemList: List<MenuItem2>
    ) {
        val items = buildItems(actionSheetDescriptionText, recipeItem, actionItemList)
        // Without a description or recipe header the list itself needs top padding
        recyclerView.setPadding(
            0,
            if (recipeItem == null && actionSheetDescriptionText == null) resources.getDimensionPixelSize(
                DimenResources.actionSheetTopPadding
            ) else 0,
            0,
            0
        )
        adapter.onRecipeItemClickListener = onRecipeItemClickListener
        adapter.onCloseClickListener = onCloseClickListener
        adapter.setItems(items)
    }

    /**
     * The cast below requires the inflated XML to give the RecyclerView a LinearLayoutManager, and
     * it throws otherwise.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        (recyclerView.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL

        recyclerView.adapter = adapter

        // The wrapper reads onActionItemClickListener at click time, so setting it after inflation
        // still takes effect.
        adapter.onActionItemClickListener = { menuItem, loadingView ->
            onActionItemClickListener?.invoke(menuItem, loadingView)
        }
    }
}
