package torvetor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.PlainTextBinding

/**
 * A recycler view adapter to hold all TorveTorItems
 */
internal class TorveTorAdapter : RecyclerView.Adapter<TorveTorAdapter.TorveTorViewHolder>() {

  /** the items to display */
  private var items: List<TorveTorItem> = listOf()

  /** Currently selected item */
  var selectedItem: TorveTorItem? = null
    /**
     * Set only through updateSelection, so the previously selected row can be redrawn when the
     * selection moves.
     */
    private set

  /** item click listener */
  var onItemClick: ((TorveTorItem) -> Unit)? = null

  /** adapter swap items */
  fun setItems(newItems: List<TorveTorItem>) {

    // calculate the diff
    val diffResult = DiffUtil.calculateDiff(
      TorveTorDiffCallback(oldList = items, newList = newItems)
    )

    // set new items
    items = newItems

    // dispatch diff
    diffResult.dispatchUpdatesTo(this)
  }

  /** get item count */
  override fun getItemCount(): Int = items.size

  /**
   * Inflated without attaching to the parent, because RecyclerView attaches item views itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorveTorViewHolder =
    TorveTorViewHolder(
      PlainTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: TorveTorViewHolder, position: Int) =
    holder.bind(items[position])

  /** call when item has been selected */
  fun updateSelection(selectedItem: TorveTorItem): Int {
    // remove the styling from the previous
    notifyItemChanged(items.indexOf(this.selectedItem))

    // make the current item styled
    this.selectedItem = selectedItem
    // Assigned before notifying, so the rebind colours this row as selected. The index is -1 when
    // the item is not in the list.
    notifyItemChanged(items.indexOf(selectedItem))

    // return index
    return items.indexOf(selectedItem)
  }

  // item diff util
  internal class TorveTorDiffCallback(
    private val oldList: List<TorveTorItem>,
    private val newList: List<TorveTorItem>,
  ) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * A matching tracking id marks the same row, so a renamed item is updated in place rather than
     * removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      oldList[oldItemPosition].torveTorTrackingId == newList[newItemPosition].torveTorTrackingId

    /**
     * Compared with equals, so any differing field rebinds the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      oldList[oldItemPosition] == newList[newItemPosition]
  }

  /**
   * Inner so that bind can read selectedItem and call updateSelection on the adapter.
   */
  inner class TorveTorViewHolder(binding: PlainTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** the text to display */
    private val titleText: TextView = binding.text

    // initialize
    fun bind(item: TorveTorItem) {
      // set title
      titleText.text = item.torveTorName

      // set click listener
      itemView.setOnClickListener { onItemClicked(item, it) }

      // set color if needed
      titleText.setTextColor(
        ContextCompat.getColor(
          titleText.context,
          when (item) {
            // Matched by equals, so an equal item passed in through setItems stays highlighted.
            selectedItem -> R.color.black
            else -> R.color.purple_500
          },
        ),
      )
    }

    /** item was clicked */
    private fun onItemClicked(item: TorveTorItem, view: View) {

      // update visualization
      updateSelection(item)

      // notify the listener
      onItemClick?.invoke(item)
    }
  }
}
