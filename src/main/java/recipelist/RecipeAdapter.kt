/*
 * Shows the recommendation cells followed by one trailing show-more cell, so the list shows the
 * show-more cell even when there are no items. submitItems replaces the list and redraws every
 * cell. The click setters only store callbacks, and the cells read them at click time, so
 * listeners can be set before or after items arrive.
 */
package recipelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecipeItemBinding
import app.planner.RecommendationViewModel
import com.bumptech.glide.Glide
import com.evromex.android.R

/**
 * The horizontal list of the recommendations sheet: one cell per recommended recipe, then a cell
 * that asks for more. Clicks report the recipe's id and title.
 */
class RecipeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must hold only RecommendationViewModel entries, since onBindViewHolder casts each one.
     */
    private var items: List<Any> = emptyList()
    private var onRecipeClick: ((String, String) -> Unit)? = null
    private var onRecipeMenuClick: ((String, String) -> Unit)? = null
    private var onShowMoreClick: (() -> Unit)? = null

    fun submitItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnRecipeClickListener(listener: (String, String) -> Unit) {
        onRecipeClick = listener
    }

    fun setOnRecipeMenuClickListener(listener: (String, String) -> Unit) {
        onRecipeMenuClick = listener
    }

    fun setOnShowMoreClickListener(listener: () -> Unit) {
        onShowMoreClick = listener
    }

    /**
     * Example: three recipes give four positions, 0 to 2 for recipes and 3 for show-more.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position < items.size) VIEW_TYPE_RECIPE else VIEW_TYPE_SHOW_MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_RECIPE) {
            RecipeViewHolder(RecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // Built in code rather than from a layout; the click reads onShowMoreClick only when
            // tapped, so a listener set later still applies.
            val showMore = TextView(parent.context).apply { setText(R.string.planner_show_more) }
            showMore.setOnClickListener { onShowMoreClick?.invoke() }
            object : RecyclerView.ViewHolder(showMore) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The show-more cell has nothing to bind.
        if (holder is RecipeViewHolder) holder.bind(items[position] as RecommendationViewModel)
    }

    private inner class RecipeViewHolder(private val binding: RecipeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecommendationViewModel) {
            binding.recipeTitle.text = item.title
            Glide.with(binding.recipeImage.context).load(item.imageUrl).into(binding.recipeImage)
            // Captures the bound item's id and title; rebinding a recycled holder replaces both
            // listeners.
            binding.root.setOnClickListener { onRecipeClick?.invoke(item.id, item.title) }
            binding.menuMore.setOnClickListener { onRecipeMenuClick?.invoke(item.id, item.title) }
        }
    }

    private companion object {
        const val VIEW_TYPE_RECIPE = 0
        const val VIEW_TYPE_SHOW_MORE = 1
    }
}
