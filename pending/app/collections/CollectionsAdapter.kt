/*
 * Shows a list of collections in a RecyclerView, one row per collection with an image, a title and
 * a subtitle built from the recipe count and market. `submitList` diffs the current list against
 * the new one through `DiffCallback`, swaps the list in, and then sends the row changes to the
 * adapter. `onBindViewHolder` hands each item to `CollectionViewHolder.bind`, which fills the
 * views and routes row taps to `onItemClick`.
 */
package app.collections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attrs2.DrawableIds
import app.attrs2.PluralIds
import app.recipe.binding.ImageTwoTextBinding
import app.rx.countryLabelRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CollectionsAdapter : RecyclerView.Adapter<CollectionsAdapter.CollectionViewHolder>() {
    /**
     * Replaced only through `submitList`, and starts empty, so the adapter reports zero rows until
     * the first submission.
     */
    private var items: List<InCollectionsViewModel> = emptyList()

    /**
     * Read at tap time rather than at bind time, so it can be set or changed after rows are bound;
     * while it is null, taps do nothing.
     */
    var onItemClick: ((id: String, name: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val binding = ImageTwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun submitList(items: List<InCollectionsViewModel>) {
        // The diff must be computed against the old list before `items` is reassigned, and
        // dispatched only after the swap, so that rebinds triggered by the dispatch read the new
        // list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.items, items))
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

    inner class CollectionViewHolder(binding: ImageTwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private val title = binding.collectionTitle
        private val subtitle = binding.collectionSubtitle
        private val image = binding.collectionImage

        fun bind(item: InCollectionsViewModel) {
            title.text = item.title

            // The plural form is chosen from the count and then formatted with the count as a
            // string, so the plural resource's placeholder must accept a string argument.
            val recipesCount = itemView.context.resources.getQuantityString(
                PluralIds.recipeCount,
                item.recipesCount
            ).format(item.recipesCount.toString())

            // Recipe count, followed by the market's country name when one is known
            recipesCount.let { badgeText ->
                val countryLabelId = countryLabelRes(item.market.uppercase())

                // With a label, a badge such as "12 recipes" becomes "12 recipes, " followed by
                // the country name; otherwise the badge is used alone.
                val finalText = if (countryLabelId != null) {
                    val countryString = itemView.context.resources.getString(countryLabelId)
                    "$badgeText, $countryString"
                } else {
                    badgeText
                }

                subtitle.text = finalText
            }

            // The same placeholder drawable is shown while the image loads and if the load fails.
            Glide.with(image.context)
                .load(item.imageUrl)
                .apply(
                    RequestOptions.placeholderOf(DrawableIds.collectionPlaceholder)
                        .error(DrawableIds.collectionPlaceholder)
                )
                .into(image)

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onItemClick?.invoke(item.id, item.title)
            }
        }
    }

    class DiffCallback(
        private val oldList: List<InCollectionsViewModel>,
        private val newList: List<InCollectionsViewModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Rows are matched by `id` alone, so a changed title with the same id counts as the same
         * row being updated.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        /**
         * Uses data-class equality over all five fields, so a change to any of them rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
