/*
 * Converts a RecipeDto into a Recipe and replaces each missing field with an empty string.
 */
package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.Recipe
import com.evromex.android.myrecipes.data.models.RecipeDto

class RecipeDtoMapper : Mapper<RecipeDto, Recipe> {

    override fun map(input: RecipeDto): Recipe {
        return toRecipe(input)
    }

    /**
     * This takes the landscape image, while the collection and history mappers take the square
     * one.
     */
    fun toRecipe(dataModel: RecipeDto): Recipe =
        Recipe(
            dataModel.id ?: "",
            dataModel.title ?: "",
            dataModel.assets?.images?.landscape ?: "",
            dataModel.totalTime ?: ""
        )
}
