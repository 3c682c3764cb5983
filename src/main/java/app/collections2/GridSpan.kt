/*
 * Sets a grid RecyclerView's column count and makes header, section title and footer rows span the
 * full width while other rows take one column. On large screens computeSpanCount fits as many
 * configured-width columns as the measured width allows, but never fewer than the configured
 * default.
 */
package app.collections2

import app.rx.isLargeScreen

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.floor
import kotlin.math.max

fun RecyclerView.applySpanSize() {
    val spanCount = computeSpanCount(this)
    (layoutManager as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (adapter?.getItemViewType(position)) {
                ViewTypes.header,
                ViewTypes.sectionTitle,
                ViewTypes.footer -> spanCount

                else -> 1
            }
        }
    })
    (layoutManager as GridLayoutManager).setSpanCount(spanCount)
}

private fun computeSpanCount(view: RecyclerView): Int = with(view) {
    val spanCountEnabled = context.isLargeScreen()

    when {
        spanCountEnabled -> {
            // Uses measuredWidth, so before the first layout, when the width is 0, this gives 0
            // and the default count wins.
            val spanCountByWidth =
                floor(measuredWidth.div(resources.getDimension(Dimens.columnWidth))).toInt()
            val defaultSpanCount = resources.getInteger(Integers.columnCount)

            max(spanCountByWidth, defaultSpanCount)
        }

        else -> resources.getInteger(Integers.columnCount)
    }
}
