/*
 * Compares old and new day lists for a RecyclerView. Items count as the same when they fall on the
 * same calendar day, whatever the time of day. Contents compare by data-class equality of the
 * whole PlannerDayItem, so any change in labels or recipes rebinds that day.
 */
package planner2

import androidx.recyclerview.widget.DiffUtil
import app.util.dates.isSameDay

class PlannerDiffCallback(private val oldList: List<PlannerDayItem>, private val newList: List<PlannerDayItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].date.isSameDay(newList[newItemPosition].date)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
