/*
 * Turns a planner domain model into a flat list of screen rows. Days are kept when they pass the
 * wrapper's days filter and hold at least one recipe with a non-empty title. Each kept day adds a
 * DateGroupItem header, except under the TODAY filter, and then one row for each of its recipes
 * that passes hasRecipes. Label formatting and recipe rows come from the inherited
 * BasePlannedRecipeMapper. map only delegates to mapToItems, which WeeklyPlannerPresenter also
 * calls directly with its own filters.
 */
package app.planner

import android.content.Context
import app.realm.Mapper
import app.util.dates.DateUtils
import locale.LoadLocaleUseCase
import myday.MyDay
import myday.PlannedRecipe
import planner.BasePlannedRecipeMapper
import planner.PlannerDomainModelWrapper
import planner.PromptChoice
import java.util.Date

/**
 * Maps a domain model [PlannerDomainModelWrapper] to a list of [ListItem]
 */
class PlannerItemMapper(
    context: Context,
    loadLocaleUseCase: LoadLocaleUseCase,
    imageSize: String,
) : BasePlannedRecipeMapper(context, loadLocaleUseCase, imageSize), Mapper<PlannerDomainModelWrapper, List<ListItem>> {

    override fun map(source: PlannerDomainModelWrapper): List<ListItem> =
        mapToItems(source)

    /**
     * NONE keeps every day, TODAY keeps only a day that DateUtils.isToday accepts, and NOT_TODAY
     * keeps all other days. Any other choice yields false, so the day is dropped.
     */
    private fun matchesDaysFilter(daysFilter: PromptChoice, day: MyDay) =
        daysFilter == PromptChoice.NONE ||
                (daysFilter == PromptChoice.TODAY && DateUtils.isToday(day.date)) ||
                (daysFilter == PromptChoice.NOT_TODAY && !DateUtils.isToday(day.date))

    private fun createDateGroupItem(day: String, abbr: String, date: Date) =
        DateGroupItem(day, abbr, date)

    private fun hasAnyTitledRecipe(recipes: List<PlannedRecipe>): Boolean {
        return recipes.any { it.title.isNotEmpty() }
    }

    /**
     * Overrides the base label hook: yesterday and today get a non-null label, and every other
     * date gets null.
     */
    override fun getCustomDayLabel(date: Date): String? = when {
        DateUtils.isYesterday(date) -> ""
        DateUtils.isToday(date) -> ""
        else -> null
    }

    /**
     * Output follows the order of domainModel.days. For example, with days [Mon (today), Tue] and
     * NOT_TODAY, only Tue survives and yields [header(Tue), Tue's recipe rows]. With TODAY, only
     * Mon survives and yields its recipe rows with no header.
     */
    fun mapToItems(domainModel: PlannerDomainModelWrapper): List<ListItem> {
        val items = mutableListOf<ListItem>()
        val filter = domainModel.daysFilter

        domainModel.days
            .filter { day ->
                matchesDaysFilter(filter, day)
                        && day.recipes.isNotEmpty()
                        && hasAnyTitledRecipe(day.recipes)
            }
            .forEach { day ->
                val date = day.date

                // we are filtering pure cook today
                if (filter != PromptChoice.TODAY) {
                    val dateGroupItem = createDateGroupItem(
                        day = formatDayAbbreviation(date),
                        abbr = formatDayLabel(date),
                        date = date,
                    )
                    items.add(dateGroupItem)
                }

                // hasRecipes is a separate per-recipe check from the title test above, so a day
                // can pass the day filter and still contribute fewer rows than it has recipes.
                day.recipes
                    .filter { hasRecipes(it) }
                    .forEach {
                        // Every recipe row gets the same profile image, taken from the wrapper.
                        items.add(mapPlannedRecipe(it, day, domainModel.profileImage))
                    }
            }

        return items
    }
}
