/*
 * Fills four texts from a StatsViewModel: difficulty, preparation time, cooking time and serving
 * size. The times go through formatRange with hour and minute unit strings. A tap on the serving
 * size reports the portion count only when scaling is available. The listener may be set before or
 * after setStats, since it is read at tap time.
 */
package com.evromex.android.recipe.presentation.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.quantity.QuantityFormat
import app.quantity.QuantityFormatter
import app.stats.StatsViewModel
import recipe.formatRange
import resources.R

/** The stats row: difficulty, preparation and cooking time, and the serving size, which opens the serving-size options. */
class StatsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onServingSizeOptionsClickListener: ((Int, String?, Boolean) -> Unit)? = null
    private val difficulty = TextView(context)
    private val preparationTime = TextView(context)
    private val cookingTime = TextView(context)
    private val servingSize = TextView(context)

    init {
        listOf(difficulty, preparationTime, cookingTime, servingSize).forEach { addView(it) }
    }

    fun setOnServingSizeOptionsClickListener(listener: ((Int, String?, Boolean) -> Unit)?) {
        onServingSizeOptionsClickListener = listener
    }

    fun setStats(stats: StatsViewModel) {
        // A null difficulty resource gives an empty text rather than null.
        difficulty.text = stats.difficultyLevel?.let { context.getString(it) }.orEmpty()
        preparationTime.text = formatTime(stats.preparationTime)
        cookingTime.text = formatTime(stats.cookingTime)
        val portion = stats.portionInfoViewModel
        val amount = QuantityFormatter.format(portion.amount)
        // portionsText wins when present; otherwise the text is the formatted amount, a space, and
        // the units.
        servingSize.text = portion.portionsText ?: "$amount ${portion.units}"
        servingSize.setOnClickListener {
            if (portion.isScalingAvailable) {
                // The formatted amount is parsed back to an Int, and any text that is not a plain
                // integer gives 0. The second argument is always null and the third always true
                // here.
                onServingSizeOptionsClickListener?.invoke(amount.toIntOrNull() ?: 0, null, true)
            }
        }
    }

    /** A time as the new-design header writes it (getMetaData). */
    private fun formatTime(time: QuantityFormat?) = formatRange(
        time,
        context.getString(R.string.unit_hour),
        context.getString(R.string.unit_hours),
        context.getString(R.string.unit_minute),
        context.getString(R.string.unit_minutes)
    )
}
