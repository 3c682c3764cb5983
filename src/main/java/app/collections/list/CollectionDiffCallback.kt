package app.collections.list

import androidx.recyclerview.widget.DiffUtil

class CollectionDiffCallback(
    private val oldList: List<String>,
    private val newList: List<String>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equality, not identity: two equal strings held as separate instances count as the same
        // item, so the row is kept rather than removed and reinserted.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only reached for pairs already matched by equality, so equal text means the row needs no
        // rebind.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
