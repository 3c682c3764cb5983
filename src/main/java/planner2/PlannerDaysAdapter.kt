/*
 * A RecyclerView adapter that shows one column per planner day, each holding a stacked list of
 * that day's recipes. setDays diffs the new list against the current one and dispatches only the
 * changes. Each bind sizes the item to a column width, colours the day labels as past, today or
 * upcoming, and rebuilds the recipe rows, whose clicks go through onRecipeClick.
 */
package planner2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.planner.PlannerRecipe
import app.rx.applyBackgroundColor
import app.util.dates.isBeforeToday
import app.util.dates.isSameDay
import app.util.dates.isToday
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.DayItemBinding
import databinding.RecipeItemBinding
import planner.ColorIds
import planner.MipmapIds
import java.util.Date

class PlannerDaysAdapter : RecyclerView.Adapter<PlannerDaysAdapter.DayViewHolder>() {

    /**
     * Replaced only as a whole in setDays; getItem and binding read it by position, so positions
     * match the last dispatched list.
     */
    private var days = listOf<PlannerDayItem>()
    /**
     * Read when a recipe row is clicked, not when it is bound, so setting it later still reaches
     * rows already on screen.
     */
    var onRecipeClick: ((PlannerRecipe) -> Unit)? = null

    fun getItem(position: Int): PlannerDayItem {
        return days[position]
    }

    /** Position of the day that falls on [date], or -1 if there is none. */
    fun getPositionForDate(date: Date): Int {
        return days.indexOfFirst { it.date.isSameDay(date) }
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = DayItemBinding.inflate(layoutInflater, parent, false)
        return DayViewHolder(itemBinding)
    }

    fun setDays(plannedDays: List<PlannerDayItem>) {
        val oldDays = days
        val result = DiffUtil.calculateDiff(PlannerDiffCallback(oldDays, plannedDays))
        // The swap must happen before dispatchUpdatesTo, since the notifications it sends make the
        // RecyclerView read getItemCount and bind from the new list.
        days = plannedDays
        result.dispatchUpdatesTo(this)
    }

    inner class DayViewHolder(binding: DayItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val weekDayView: TextView = binding.weekDay
        private val dateView: TextView = binding.date
        private val recipeContainer: LinearLayout = binding.recipeContainer
        private val context = itemView.context

        fun bind(plannerDayItem: PlannerDayItem) {
            // Each day gets ceil(screen width / column count) pixels, so the configured number of
            // columns spans the screen width.
            itemView.layoutParams.width = context.resources.computeColumnWidth()

            weekDayView.text = plannerDayItem.weekDay
            dateView.text = plannerDayItem.dateAsString
            // Today is checked first, so only days strictly before today get the past colour and
            // later days fall through to upcoming.
            val textColorRes = when {
                plannerDayItem.date.isToday() -> ColorIds.dayToday
                plannerDayItem.date.isBeforeToday() -> ColorIds.dayPast
                else -> ColorIds.dayUpcoming
            }
            val textColorId = ContextCompat.getColor(context, textColorRes)
            weekDayView.setTextColor(textColorId)
            dateView.setTextColor(textColorId)
            itemView.isActivated = plannerDayItem.date.isToday()
            // A recycled holder still carries the previous day's recipe views, so they are cleared
            // before the current day's recipes are added.
            recipeContainer.removeAllViews()
            for (recipe in plannerDayItem.recipes) {
                // Inflated without attaching and added at the end of the loop, so layout params
                // come from the container.
                val recipeBinding = RecipeItemBinding.inflate(LayoutInflater.from(itemView.context), recipeContainer, false)
                recipeBinding.root.setOnClickListener { onRecipeClick?.invoke(recipe) }
                // The placeholder shows while the image loads and stays if loading fails.
                Glide.with(recipeBinding.itemImage)
                    .load(recipe.imageUrl)
                    .apply(
                        RequestOptions
                            .placeholderOf(MipmapIds.recipePlaceholder)
                            .error(MipmapIds.recipePlaceholder),
                    )
                    .into(recipeBinding.itemImage)
                recipeBinding.itemTitle.text = recipe.title
                recipeBinding.recipeIndicator.applyBackgroundColor(recipe.indicatorColor)
                recipeContainer.addView(recipeBinding.root)
            }
        }
    }
}
