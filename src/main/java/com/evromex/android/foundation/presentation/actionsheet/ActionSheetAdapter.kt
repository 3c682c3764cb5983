/*
 * Shows the rows of an action sheet in a RecyclerView: description text, a recipe card, menu
 * actions and a closing footer. Each item's viewType is a layout id, and onCreateViewHolder uses
 * it to choose the view holder whose bind casts the item to the matching subtype. setItems diffs
 * the old list against the new one and sends only the changes to the RecyclerView. The click
 * listeners are public fields, and the inner holders read them only when a tap happens, so
 * replacing a listener also affects rows already bound.
 */
package com.evromex.android.foundation.presentation.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.attrs.ColorResources
import app.attrs.ImageResources
import app.attrs.LayoutIds
import databinding.ActionItemBinding
import databinding.CloseItemBinding
import databinding.DescriptionItemBinding
import databinding.RecipeItemBinding
import app.menu.MenuItem2
import app.rx.applyBackgroundColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrorio.uicomponents.android.LoadingView
import kotlin.NoWhenBranchMatchedException

class ActionSheetAdapter : RecyclerView.Adapter<ActionSheetAdapter.BaseViewHolder>() {
    /**
     * Starts empty, so the count is 0 until setItems is called, and setItems is the only place it
     * is replaced.
     */
    private var items: List<ActionSheetItem> = emptyList()

    /**
     * Receives the tapped menu item together with that row's icon view.
     */
    var onActionItemClickListener: ((MenuItem2, LoadingView) -> Unit)? = null
    var onRecipeItemClickListener: (() -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // An unknown view type throws, because every type must be one of the four layout ids that
        // ActionSheetItem assigns.
        return when (viewType) {
            LayoutIds.description -> {
                DescriptionViewHolder(DescriptionItemBinding.inflate(layoutInflater, parent, false))
            }
            LayoutIds.recipe -> {
                RecipeViewHolder(RecipeItemBinding.inflate(layoutInflater, parent, false))
            }
            LayoutIds.action -> {
                ActionViewHolder(ActionItemBinding.inflate(layoutInflater, parent, false))
            }
            LayoutIds.footer -> {
                CloseViewHolder(CloseItemBinding.inflate(layoutInflater, parent, false))
            }
            else -> throw NoWhenBranchMatchedException("invalid view type")
        }
    }

    fun setItems(items: List<ActionSheetItem>) {
        // The diff is computed before the swap and dispatched after it, so getItemCount already
        // reports the new size when the change notifications arrive.
        val result = DiffUtil.calculateDiff(ActionSheetAdapter.DiffCallback(this.items, items))
        this.items = items
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    class DiffCallback(
        private val oldList: List<ActionSheetItem>, private val newList: List<ActionSheetItem>
    ) : DiffUtil.Callback() {

        /**
         * Rows match on view type alone, so any two Action rows count as the same item. For
         * example, old [Description, Footer] against new [Recipe, Footer] gives a removal and an
         * insertion at position 0, and the Footer row is kept.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].viewType == newList[newItemPosition].viewType
        }

        /**
         * Data class equality compares the subtypes' fields, while FooterItem is a single object
         * that is only equal to itself.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }

    abstract class BaseViewHolder(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: ActionSheetItem)
    }

    inner class ActionViewHolder(binding: ActionItemBinding) : BaseViewHolder(binding) {
        private val context = itemView.context
        private val titleView = binding.title
        private val iconView = binding.icon

        override fun bind(item: ActionSheetItem) {
            // This cast cannot fail while onCreateViewHolder creates this holder only for the
            // action layout type.
            val actionItem = (item as ActionSheetItem.Action).actionItem
            titleView.text = context.getString(actionItem.option.labelRes)
            iconView.setIcon(ContextCompat.getDrawable(context, actionItem.option.iconRes))
            // The listener is set again on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener { onActionItemClickListener?.invoke(actionItem, iconView) }
            // The row's clickability follows whatever the icon view reports.
            iconView.onIsClickableListener = { isClickable ->
                itemView.isClickable = isClickable
            }

            // The same colour resource id is resolved for the title text and passed unresolved to
            // the icon.
            val color = if (actionItem.option.highlighted) {
                ColorResources.colorActive
            } else {
                ColorResources.colorInactive
            }

            titleView.setTextColor(ContextCompat.getColor(context, color))

            iconView.setColor(color)
        }
    }

    inner class CloseViewHolder(binding: CloseItemBinding) : BaseViewHolder(binding) {
        override fun bind(item: ActionSheetItem) {
            // The item is ignored, because the footer only needs the close listener.
            itemView.setOnClickListener { onCloseClickListener?.invoke() }
        }
    }

    /**
     * Not inner, because it uses none of the adapter's listeners.
     */
    class DescriptionViewHolder(binding: DescriptionItemBinding) : BaseViewHolder(binding) {
        private val descriptionView = binding.actionSheetDescription

        override fun bind(item: ActionSheetItem) {
            val descriptionItem = (item as ActionSheetItem.Description)
            descriptionView.text = descriptionItem.description
        }
    }

    inner class RecipeViewHolder(binding: RecipeItemBinding) : BaseViewHolder(binding) {
        private val context = binding.root.context
        /**
         * The request manager is created once per holder from the row's context and reused on each
         * bind.
         */
        private val glideRequestManager = Glide.with(context)
        private val cardView = binding.root
        private val titleView = binding.itemTitle
        private val imageView = binding.itemImage
        private val indicatorView = binding.recipeIndicator

        override fun bind(item: ActionSheetItem) {
            val recipeItem = (item as ActionSheetItem.Recipe).recipeItem
            titleView.text = recipeItem.recipeTitle
            // Clearing first stops a recycled row from showing the previous image or receiving a
            // late result from the previous request.
            glideRequestManager.clear(imageView)
            glideRequestManager.load(recipeItem.recipeImage).apply(
                RequestOptions.placeholderOf(ImageResources.placeholder).error(
                    ImageResources.placeholder
                )
            ).into(imageView)
            indicatorView.applyBackgroundColor(recipeItem.recipeIndicatorColor)
            // The callback takes no arguments, so it does not say which recipe was tapped.
            cardView.setOnClickListener { onRecipeItemClickListener?.invoke() }
        }
    }
}
