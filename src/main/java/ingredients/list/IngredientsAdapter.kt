/*
 * Shows a flat list of ingredient entries in a RecyclerView, where category entries become plain
 * header text and item entries become formatted, linkable lines. getItemViewType maps each entry's
 * ItemType to a MenuIds value, and onCreateViewHolder picks the matching holder for that value.
 * onBindViewHolder then casts the holder back by the same value, so the three must stay in step or
 * the casts fail.
 */
package ingredients.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attrs2.MenuIds
import app.attrs2.StyleIds
import app.di2.formatIngredientLine
import app.di2.formatAlternativeIngredient
import app.recipe.binding.LinearTextBinding
import app.recipe.binding.SingleTextBinding
import app.rx.setHtmlTextWithLinks

class IngredientsAdapter(
    private val items: List<IngredientsViewModel>,
    private val onItemClick: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when is exhaustive over ItemType, so adding an enum value forces a new branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].getItemType()) {
            IngredientsViewModel.ItemType.CATEGORY -> MenuIds.ingredientCategory
            IngredientsViewModel.ItemType.ITEM -> MenuIds.ingredientItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == MenuIds.ingredientCategory) {
            val viewHolder = holder as CategoryViewHolder
            viewHolder.categoryTextView.text = items[position].getName()

        } else if (getItemViewType(position) == MenuIds.ingredientItem) {
            // The row's context resolves the StyleIds strings passed to both formatters.
            val itemHolder = holder.itemView.context
            holder as ItemViewHolder
            holder.itemTextView.setHtmlTextWithLinks(
                    formatIngredientLine(
                            items[position],
                            itemHolder.getString(StyleIds.ingredientLabel)
                    ) +
                    (items[position].getAlternativeIngredient()?.let {
                        formatAlternativeIngredient(
                                it,
                                itemHolder.getString(StyleIds.alternativeLabel),
                                itemHolder.getString(StyleIds.alternativeSeparator),
                                itemHolder.getString(StyleIds.ingredientLabel)
                        )
                    } ?: ""),
                    { onItemClick?.invoke(it) }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MenuIds.ingredientCategory -> {
                val singleTextBinding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(singleTextBinding)
            }
            MenuIds.ingredientItem -> {
                val linearTextBinding = LinearTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(linearTextBinding)
            }
            else -> {
                val linearTextBinding = LinearTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(linearTextBinding)
            }
        }
    }
}
