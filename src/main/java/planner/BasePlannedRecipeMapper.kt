/*
 * Turns planner data into display values: day labels, short weekday labels and PlannerRecipe rows.
 * Each string resource is read through localizedContext, which is rebuilt from context and
 * loadLocaleUseCase on every access. Labels therefore follow the loaded locale, while date
 * patterns use Locale.getDefault(). Subclasses supply getCustomDayLabel, which replaces the short
 * weekday label whenever it returns non-null.
 */
package planner

import android.content.Context
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import app.extensions.withLocale
import app.planner.PlannerRecipe
import app.rx.getBooleanResource
import app.rx.replaceTransformationTokens
import app.util.dates.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import locale.LoadLocaleUseCase
import myday.MyDay
import myday.PlannedRecipe
import myday.hasRecipeSource

abstract class BasePlannedRecipeMapper(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase,
    private val imageSize: String
) {

    /**
     * A new formatter is built per call, so none is shared between threads. The skeleton resource
     * becomes the best pattern for the default locale.
     */
    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                localizedContext.resources.getString(R.string.planner_date_skeleton)
            ),
            Locale.getDefault()
        )
    }

    private fun createTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat(
            localizedContext.resources.getString(R.string.planner_weekday_pattern),
            Locale.getDefault()
        )
    }

    abstract fun getCustomDayLabel(date: Date): String?

    internal fun formatDayLabel(date: Date): String {
        // Yesterday is tested before today. Other dates are formatted with the skeleton pattern
        // and lose every dot, so "Mon. 5" becomes "Mon 5".
        return when {
            DateUtils.isYesterday(date) ->
                localizedContext.resources.getString(R.string.planner_yesterday)

            DateUtils.isToday(date) ->
                localizedContext.resources.getString(R.string.planner_today)

            else -> createDateFormat().format(date).replace(".", "")
        }
    }

    internal fun formatDayAbbreviation(date: Date): String {
        // Without a custom label, dots are removed before take(2), so "Tue." gives "Tu". A custom
        // label is returned whole, without truncation.
        return getCustomDayLabel(date) ?: createTimeFormat().format(date).replace(".", "").take(2)
    }

    internal fun hasRecipes(plannedRecipe: PlannedRecipe): Boolean {
        // Only the title is checked, so a recipe with a blank title counts as no recipe.
        return plannedRecipe.title.isNotEmpty()
    }

    internal val localizedContext: Context
        get() = context.withLocale(loadLocaleUseCase)

    /**
     * Both image fields start from the same image and receive the same imageSize; only the token
     * passed first differs. The color and content_id are set only for recipes with a source, and
     * content_id also needs getBooleanResource to be true.
     */
    fun mapPlannedRecipe(plannedRecipe: PlannedRecipe, day: MyDay, content_id: String? = null): PlannerRecipe {
        return PlannerRecipe(
            plannedRecipe.id,
            plannedRecipe.title,
            plannedRecipe.image.replaceTransformationTokens(
                "200x166",
                imageSize
            ),
            plannedRecipe.image.replaceTransformationTokens(
                "80x80",
                imageSize
            ),
            plannedRecipe.recipeSource,
            if (plannedRecipe.hasRecipeSource()) ContextCompat.getColor(context, R.color.created_recipe) else null,
            if (plannedRecipe.hasRecipeSource() && context.getBooleanResource()) content_id else null,
            day.date
        )

    }
}
