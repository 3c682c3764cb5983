/*
 * Shows a mixed list of date header rows and recipe rows in a RecyclerView. submitList diffs the
 * current list against the new one, matching rows by date, then swaps the list and dispatches the
 * changes. getItemViewType maps each item's class to a MenuIds constant. onCreateViewHolder uses
 * that constant to pick a holder and inflate its binding, and onBindViewHolder passes the item to
 * the holder's bind. Callers set onRecipeClick and onMoreClick. Recipe holders invoke them with
 * the recipe they last bound.
 */
package app.planner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrorio.uicomponents.android.setVisible
import app.rx.applyBackgroundColor
import app.rx.getBooleanResource
import app.databinding.DateHeaderBinding
import app.databinding.RecipeItemBinding
import planner.MenuIds
import planner.MipmapIds

class RecipeListAdapter(

) : RecyclerView.Adapter<RecipeListAdapter.BaseViewHolder>() {
    /**
     * Receives the bound recipe when a recipe row is tapped; while null, taps do nothing.
     */
    var onRecipeClick: ((PlannerRecipe) -> Unit)? = null
    var onMoreClick: ((PlannerRecipe) -> Unit)? = null
    /**
     * Replaced only through submitList, so the diff always starts from what the adapter last
     * displayed.
     */
    private var items: List<ListItem> = emptyList()

    fun submitList(items: List<ListItem>) {
        // The diff must be computed before the field is overwritten, because the callback needs
        // the old list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.items, items))
        this.items = items
        // Dispatched after the swap, so notifications triggered here see the new size and items.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size
    /**
     * Any other ListItem subclass gets -1, which onCreateViewHolder rejects by throwing.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DateGroupItem -> MenuIds.dateGroupItem
        is PlannerRecipe -> MenuIds.recipeItem
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MenuIds.recipeItem -> RecipeViewHolder(
                RecipeItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            MenuIds.dateGroupItem -> GroupHeaderViewHolder(
                DateHeaderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )

            else -> throw NoWhenBranchMatchedException("invalid view type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.bind(items[position])

    class DiffCallback(
        private val oldList: List<ListItem>,
        private val newList: List<ListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        // Identity is the date alone, whatever the item's type.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].date == newList[newItemPosition].date

        // Relies on the equals of the concrete item classes; a false result rebinds the row.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ListItem)
    }

    /**
     * Inner so the click handlers can read the adapter's onRecipeClick and onMoreClick.
     */
    inner class RecipeViewHolder(binding: RecipeItemBinding) : BaseViewHolder(binding.root) {
        /**
         * Reassigned on every bind, so a recycled view reports the recipe it currently shows, not
         * an earlier one.
         */
        private lateinit var recipeItem: PlannerRecipe
        private val titleView = binding.recipeTitle
        private val imageView = binding.recipeImage
        private val menuButton = binding.menuMore
        private val indicatorView = binding.recipeIndicator
        private val profileImageView = binding.profileImage

        init {
            binding.root.setOnClickListener(::onRecipeClicked)
            menuButton.setOnClickListener(::onMoreClicked)
        }

        private fun onRecipeClicked(view: View) {
            onRecipeClick?.invoke(recipeItem)
        }

        private fun onMoreClicked(view: View) {
            onMoreClick?.invoke(recipeItem)
        }

        override fun bind(item: ListItem) {
            // The cast holds because this holder is created only for the recipe view type.
            val recipe = (item as PlannerRecipe).also {
                recipeItem = it
            }

            titleView.text = recipe.title

            // A true resource value selects darkImageUrl; false selects lightImageUrl.
            val imageUrl = if (imageView.context.getBooleanResource()) {
                recipe.darkImageUrl
            } else {
                recipe.lightImageUrl
            }

            Glide.with(titleView.context)
                .load(imageUrl)
                .apply(
                    RequestOptions.placeholderOf(MipmapIds.recipePlaceholder)
                        .error(MipmapIds.recipePlaceholder)
                )
                .into(imageView)
            imageView.setPadding(0, 0, 0, 0)

            indicatorView.applyBackgroundColor(recipe.indicatorColor)

            // The profile view is hidden when there is no URL. The load below still runs, so a
            // recycled view does not keep the previous recipe's image.
            profileImageView.setVisible(recipe.profileImageUrl != null)

            Glide.with(profileImageView.context)
                .load(recipe.profileImageUrl)
                .apply(RequestOptions.placeholderOf(MipmapIds.profilePlaceholder).error(MipmapIds.profilePlaceholder))
                .into(profileImageView)
        }
    }

    /**
     * Not inner, since header rows need no adapter callbacks.
     */
    class GroupHeaderViewHolder(binding: DateHeaderBinding) : BaseViewHolder(binding.root) {
        private val titleView = binding.groupTitle
        private val dayView = binding.groupDay

        override fun bind(item: ListItem) {
            (item as DateGroupItem).also {
                dayView.text = item.formattedDay
                titleView.text = item.formattedDate
                // The day label is hidden when the formatted day is empty, leaving only the date.
                dayView.setVisible(dayView.text.isNullOrEmpty().not())
            }
        }
    }
}
