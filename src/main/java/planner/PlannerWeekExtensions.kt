package planner

import myday.hasRecipeSource

/**
 * True if any day holds a recipe with a source; no days gives false.
 */
internal fun PlannerDomainModelWrapper.hasAnyPlannedRecipe(): Boolean {
    return this.days.any { day ->
        day.recipes.any { recipe ->
            recipe.hasRecipeSource()
        }
    }
}

/** True if no day holds a recipe. */
internal fun PlannerDomainModelWrapper.isEmptyWeek(): Boolean = days.all { it.recipes.isEmpty() }
