package planner.refresh.animation

import android.content.Context
import planner.DimenIds

/** Sizes of the planner's slide animations, from the screen's metrics. */
internal object DensityHelper {

    /** How far a day slides when the week changes: one edge size. */
    fun slideDistance(context: Context): Float = context.resources.getDimension(DimenIds.edgeSize)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
