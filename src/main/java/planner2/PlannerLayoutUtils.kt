/*
 * Splits screen width evenly among planner columns, rounding up: 1080 px over 7 columns gives 155.
 */
package planner2

import android.content.res.Resources
import planner.LayoutIds
import kotlin.math.ceil

fun Resources.computeColumnWidth(): Int {
    val displayWidth = displayMetrics.widthPixels
    val columnCount = getInteger(LayoutIds.plannerColumns)
    return ceil(displayWidth.toFloat() / columnCount).toInt()
}
