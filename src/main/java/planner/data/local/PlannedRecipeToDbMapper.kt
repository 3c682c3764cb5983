/*
 * Builds a storable PlannerRecipeDb from a domain PlannedRecipe by copying id, title, image and
 * source. This is the inverse of PlannedRecipeFromDbMapper.
 */
package planner.data.local

import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import myday.PlannedRecipe

class PlannedRecipeToDbMapper {

    fun toPlannerRecipeDb(plannedRecipe: PlannedRecipe): PlannerRecipeDb {
        return PlannerRecipeDb(
            id = plannedRecipe.id,
            title = plannedRecipe.title,
            image = plannedRecipe.image,
            recipeSource = plannedRecipe.recipeSource
        )
    }
}
