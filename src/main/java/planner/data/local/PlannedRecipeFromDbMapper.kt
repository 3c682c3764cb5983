/*
 * Copies a stored recipe's id, title, image and source into a domain PlannedRecipe, one field at a
 * time.
 */
package planner.data.local

import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import myday.PlannedRecipe

class PlannedRecipeFromDbMapper {

    fun toPlannedRecipe(dbModel: PlannerRecipeDb): PlannedRecipe {
        return PlannedRecipe(
            dbModel.id,
            dbModel.title,
            dbModel.image,
            dbModel.recipeSource
        )
    }
}
