package privovel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import recipe.R

/**
 * Adapter for a list of [PrivoVelViewModel] in a RecyclerView.
 *
 */
class RecipeListAdapter : RecyclerView.Adapter<RecipeListAdapter.RecipeViewHolder>() {

    /**
     * Replaced only as a whole by submitItems; it starts empty, so the count is zero until the
     * first submit.
     */
    private var items: List<PrivoVelViewModel> = emptyList()
    /**
     * Both callbacks receive the recipe id and title; while null, taps do nothing.
     */
    var onItemClick: ((String, String) -> Unit)? = null
    var onItemAction: ((String, String) -> Unit)? = null

    /**
     * Creates a new view holder for a recipe item.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new [RecipeViewHolder] instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_alternative_recipe, parent, false)
        return RecipeViewHolder(view)
    }

    /**
     * Binds the data from the [PrivoVelViewModel] at the given position to the ViewHolder.
     *
     * @param holder The ViewHolder to bind data to.
     * @param position The position of the item in the data set.
     */
    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Submits a new list of [PrivoVelViewModel] to the adapter, using DiffUtil to
     * calculate the differences between the old and new lists.
     *
     * @param items The new list of [PrivoVelViewModel] to display.
     */
    fun submitItems(items: List<PrivoVelViewModel>) {
        // The diff must be computed against the old list before it is replaced. this.items must be
        // updated before dispatch so that rebinding triggered by the dispatch reads the new list.
        val diffCallback = RecipeDiffCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the number of items in the adapter's data set.
     *
     * @return The number of items in the data set.
     */
    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder for a recipe item.
     *
     * Holds the title TextView, image ImageView, and gradient View for a recipe item.
     *
     * @param itemView The root View of the item layout.
     */
    inner class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.recipe_title)!!
        private val imageView: ImageView = itemView.findViewById(R.id.recipe_image)!!
        private val gradientView: View = itemView.findViewById(R.id.recipe_gradient)!!

        /**
         * Binds the data from an [PrivoVelViewModel] to the views in the ViewHolder.
         *
         * @param recipe The [PrivoVelViewModel] to bind.
         */
        fun bind(recipe: PrivoVelViewModel) {
            titleTextView.text = recipe.title


            // The same drawable is used while loading and on failure, so a failed image looks like
            // one still loading.
            Glide.with(imageView.context)
                .load(recipe.imageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.recipe_placeholder).error(R.drawable.recipe_placeholder))
                .into(imageView)

            // Listeners are set again on every bind, so a recycled holder reports the recipe it
            // currently shows. The callbacks are read at tap time, so assigning them after binding
            // still takes effect.
            itemView.setOnClickListener { onItemClick?.invoke(recipe.id, recipe.title) }
            // Giving the gradient its own listener makes taps on it go to onItemAction rather than
            // onItemClick.
            gradientView.setOnClickListener { onItemAction?.invoke(recipe.id, recipe.title) }
        }
    }

    /**
     * [DiffUtil.Callback] implementation for comparing two lists of [PrivoVelViewModel].
     *
     * Used by DiffUtil to determine the differences between two lists and efficiently update the RecyclerView.
     *
     * @param oldList The old list of [PrivoVelViewModel].
     * @param newList The new list of [PrivoVelViewModel].
     */
    class RecipeDiffCallback(
        private val oldList: List<PrivoVelViewModel>,
        private val newList: List<PrivoVelViewModel>
    ) : DiffUtil.Callback() {
        /**
         * Returns the size of the old list.
         *
         * @return The size of the old list.
         */
        override fun getOldListSize(): Int = oldList.size

        /**
         * Returns the size of the new list.
         *
         * @return The size of the new list.
         */
        override fun getNewListSize(): Int = newList.size

        /**
         * Called by the DiffUtil to decide whether two items represent the same Object.
         *
         * @param oldItemPosition The position of the old item.
         * @param newItemPosition The position of the new item.
         * @return True if the two items represent the same object.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Called by the DiffUtil when the [PrivoVelViewModel] at the old and new positions have the same data.
         *
         * @param oldItemPosition The position of the old item.
         * @param newItemPosition The position of the new item.
         * @return True if the two items have the same data.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
