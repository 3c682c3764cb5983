/*
 * Converts a Recipe into its stored RecipeDb form and writes a null image or totalTime as an empty
 * string.
 */
package app.myrecipes.mapping

import app.recipes.Recipe
import com.evromex.android.myrecipes.data.models.RecipeDb

class RecipeToDbMapperImpl : RecipeToDbMapper {

    override fun toDb(recipe: Recipe): RecipeDb =
        RecipeDb(
            id = recipe.id,
            title = recipe.title,
            image = recipe.image.orEmpty(),
            totalTime = recipe.totalTime.orEmpty()
        )
}
