/*
 * Backs the serving-size grid by holding the variant list, inflating one item binding per row, and
 * sizing, marking and wiring each row in its view holder. New lists arrive through setItems, which
 * diffs them against the old list. Taps are forwarded to the onServingSizeClick callback, which
 * the fragment sets and clears.
 */
package servingsize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.ServingSizeItemBinding
import app.serving.ServingSizeLayout

internal class ServingSizeVariantListAdapter : RecyclerView.Adapter<ServingSizeVariantListAdapter.ServingSizeViewHolder>() {

    /**
     * The callback is read when a row is tapped, not when it is bound, so setting it to null also
     * disables rows already on screen.
     */
    var onServingSizeClick: ((String) -> Unit)? = null

    private var items: List<ServingSizeVariantViewModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServingSizeViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ServingSizeItemBinding.inflate(inflater, parent, false)

        return ServingSizeViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ServingSizeViewHolder, position: Int) {
        val servingSize = items[position]
        holder.bind(position, servingSize)
    }

    fun setItems(items: List<ServingSizeVariantViewModel>) {
        // The diff is computed before the list is swapped, so the callback compares the old
        // contents with the new. Dispatching afterwards lets the adapter read the new items while
        // it updates.
        val diffResult = DiffUtil.calculateDiff(ServingSizeDiffCallback(this.items, items))
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    inner class ServingSizeViewHolder(
        binding: ServingSizeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val container: ConstraintLayout = binding.rootView

        private val backgroundCircle: View = binding.backgroundCircle

        private val textView: TextView = binding.text

        private fun onItemClicked(servingSize: ServingSizeVariantViewModel, view: View) {
            onServingSizeClick?.invoke(servingSize.recipeId)
        }

        fun bind(position: Int, servingSize: ServingSizeVariantViewModel) {

            // Width and weight depend on both the position and the item count, which is why any
            // change in count must rebind every row.
            val (size, weight) = ServingSizeLayout.itemWidthAndWeight(position, itemCount)

            container.layoutParams.width = size.toInt()

            (backgroundCircle.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = weight.toFloat()

            container.isSelected = servingSize.isSelected

            // A new listener is set on each bind, so a recycled holder always reports the item it
            // now shows.
            container.setOnClickListener {
                onItemClicked(servingSize, it)
            }
            textView.text = servingSize.servingSize
        }
    }

    class ServingSizeDiffCallback(
        private val oldList: List<ServingSizeVariantViewModel>,
        private val newList: List<ServingSizeVariantViewModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Every pair counts as the same item, so whether a row is rebound depends on
         * areContentsTheSame alone.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            true

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Requires the same position and list size as well as equal content, because bind sizes
            // items by position and count; a shifted item is always rebound.
            return oldList[oldItemPosition] == newList[newItemPosition] && oldItemPosition == newItemPosition &&
                oldList.size == newList.size
        }
    }
}
