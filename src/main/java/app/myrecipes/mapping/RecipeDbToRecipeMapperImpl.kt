/*
 * Copies a stored RecipeDb into a Recipe field by field, with no defaults or checks, and
 * RecipeToDbMapperImpl does the reverse.
 */
package app.myrecipes.mapping

import app.recipes.Recipe
import com.evromex.android.myrecipes.data.models.RecipeDb

class RecipeDbToRecipeMapperImpl : RecipeDbToRecipeMapper {

    override fun map(input: RecipeDb): Recipe =
        toRecipe(input)

    override fun toRecipe(dataModel: RecipeDb): Recipe =
        Recipe(
            id = dataModel.id,
            title = dataModel.title,
            image = dataModel.image,
            totalTime = dataModel.totalTime
        )
}
