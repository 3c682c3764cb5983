/*
 * Shows a list of strings as clickable text rows in a RecyclerView. setItems diffs the current
 * list against the new one with CollectionDiffCallback, swaps the list and dispatches only the
 * changes. bindItem, reached through onBindViewHolder, sets each row's text and a click handler
 * that reports the position and string to the listener given to setItemClickListener.
 */
package app.collections.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.collections.list.databinding.RecipeItemBinding

class CollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<String> = emptyList()

    private var itemClickListener: ((Int, String) -> Unit)? = null

    fun setItemClickListener(listener: ((Int, String) -> Unit)?) {
        itemClickListener = listener
    }

    fun setItems(collections: List<String>) {
        // The diff is computed before items is replaced because the callback needs the old list;
        // dispatching after the swap lets the rebinds read the new list.
        val diffResult = DiffUtil.calculateDiff(CollectionDiffCallback(items, collections))
        items = collections
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RecipeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item
        holder.textView.setOnClickListener { view ->
            val currentPosition = holder.adapterPosition
            // The position is read when the click happens, not captured at bind time, so the index
            // and string stay right after inserts or moves; NO_POSITION, as for a row being
            // removed, reports nothing.
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(currentPosition, items[currentPosition])
            }
        }
    }

    class ItemViewHolder(binding: RecipeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val textView: TextView = binding.textView
    }
}
