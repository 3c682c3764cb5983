/*
 * Sizes the list to all collection items and maps view types to a footer, an empty state, a recipe
 * card, or a recipe row for any other type. A selection-mode flag and a listener are kept; the
 * footer's select button turns the mode on and reports the collection id. A new collection with
 * the same item count, when selectable and unlocked, refreshes rows in place; otherwise the list
 * is redrawn.
 */
package app.collection

import android.view.LayoutInflater
import android.view.View
import app.collections2.GaltaRexViewType
import app.collections2.Strings
import app.collections2.databinding.GaltaRexCollectionBinding
import app.collections2.databinding.EmptyBinding
import app.collections2.databinding.ErrorBinding
import app.collections2.databinding.RecipeItemBinding
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import com.garrorio.uicomponents.android.ViewUtils

class CollectionAdapter : BaseCollectionAdapter() {

    private var selectionMode = false
    private var selectionListener: ((String, Boolean) -> Unit)? = null

    /**
     * Returning 0 with no collection means getItemViewType and bind, which dereference collection,
     * are not called.
     */
    override fun getItemCount() = collection?.items?.size ?: 0

    /**
     * Each holder inflates its own binding from context with no parent instead of using the passed
     * layout; GaltaRexViewType.ERROR yields the card holder.
     */
    override fun createItemViewHolder(viewType: Int, layout: View): BaseViewHolder {
        return when (viewType) {
            GaltaRexViewType.COLLECTION -> FooterViewHolder(
                GaltaRexCollectionBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
            )
            GaltaRexViewType.EMPTY -> EmptyViewHolder(
                EmptyBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
            )
            GaltaRexViewType.ERROR -> RecipeCardViewHolder(
                ErrorBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
            )
            else -> RecipeViewHolder(
                RecipeItemBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
            )
        }
    }

    /**
     * Replacing 6 items with 6 items in a selectable, unlocked collection sends
     * notifyItemRangeChanged(0, 6); a count change or a locked collection triggers a full redraw.
     */
    override fun onCollectionChanged(sizeChanged: Boolean) {
        // With an unchanged item count the existing rows are refreshed in place
        if (isFooterShown() && !sizeChanged) {
            notifyItemRangeChanged(0, collection!!.items.size)
        } else {
            notifyDataSetChanged()
        }
    }

    fun getSelectionListener() = selectionListener

    fun setSelectionListener(listener: ((String, Boolean) -> Unit)?) {
        selectionListener = listener
    }

    fun isSelectionMode() = selectionMode

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * Returns the ids of every recipe-type item in collection order, whatever their isSelected
     * flag, or null when no collection is set.
     */
    fun getSelectedRecipeIds() = collection?.items
        ?.map {
            when (it.type) {
                CollectionItemType.LEGACY_RECIPE,
                CollectionItemType.RECIPE -> (it as CollectionItem.Recipe).id
                else -> null
            }

        }?.filterNotNull()


    inner class EmptyViewHolder(binding: EmptyBinding) : BaseViewHolder(binding) {
        // The empty state has nothing to bind
        override fun bind(position: Int) {
        }
    }

    inner class FooterViewHolder(private val binding: GaltaRexCollectionBinding) :
        BaseViewHolder(binding) {
        /**
         * When selectable and unlocked, it shows the indicator and "selected of total" text, with
         * 2 of 5 formatted as ("2", "5") and 5 choosing the plural form, and hides the button.
         * Otherwise it shows the plain count and offers the button only for editable collections.
         */
        override fun bind(position: Int) {
            if (isFooterShown()) {
                ViewUtils.setVisible(binding.selectionIndicator, true)

                val resources = context.resources
                val count = recipeCount
                val selectedCount = recipes.count { it.isSelected }
                binding.countText.text = resources.getQuantityString(
                    Strings.SELECTED_RECIPES_COUNT,
                    count,
                    selectedCount.toString(),
                    recipeCount.toString()
                )
                ViewUtils.setVisible(binding.selectButton, false)
            } else {
                ViewUtils.setVisible(binding.selectionIndicator, false)
                binding.countText.text = recipeCountText
                ViewUtils.setVisible(binding.selectButton, collection?.isEditable ?: false)
                // The click sets the flag and tells the listener, but it rebinds no rows.
                binding.selectButton.setOnClickListener {
                    selectionMode = true
                    selectionListener?.invoke(collection!!.id, true)
                }
            }
        }
    }

    /**
     * Throws when no collection is set.
     */
    private fun isFooterShown() = collection!!.isSelectable && !collection!!.isLocked


}
