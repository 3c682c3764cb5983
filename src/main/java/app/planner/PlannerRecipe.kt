package app.planner

import java.util.Date

/**
 * A planned recipe as a row of the planner: its images already sized, the colour of its source
 * indicator (only for recipes with a source) and the extra id of a customer recipe.
 */
class PlannerRecipe(
    val id: String,
    val title: String,
    val darkImageUrl: String,
    val lightImageUrl: String,
    val recipeSource: String?,
    val indicatorColor: Int?,
    val extra: String?,
    date: Date
) : ListItem(date) {
    /** The small image, as a day column of the calendar shows it. */
    val imageUrl: String
        get() = lightImageUrl

    /** The author's picture of a customer recipe (the extra id the mapper gives it), else null. */
    val profileImageUrl: String?
        get() = extra
}
