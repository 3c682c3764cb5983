/*
 * Recipes with null extra send their id and title with the my-week event. Other recipes send only
 * the created-recipes event, with empty id and title.
 */
package planner

import app.planner.PlannerRecipe

fun PlannerRecipe.toTrackingParams(): TrackingParams {
    return if (isMyWeekRecipe()) {
        TrackingParams(
            id,
            title,
            "my_week_recipe_interaction"
        )
    } else {
        TrackingParams(
            event = "my_week_createdrecipes_interaction"
        )
    }
}

fun PlannerRecipe.isMyWeekRecipe() = extra == null
