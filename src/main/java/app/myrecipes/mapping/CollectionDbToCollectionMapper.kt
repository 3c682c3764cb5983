/*
 * Rebuilds a RecipeCollection from its stored CollectionDb form and converts each stored recipe
 * with RecipeDbToRecipeMapper, as the read side of CollectionToRealmMapper.
 */
package app.myrecipes.mapping

import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.CollectionDb

class CollectionDbToCollectionMapper(
    private val recipeDbToRecipeMapper: RecipeDbToRecipeMapper
) : CollectionDbMapper {

    override fun map(input: CollectionDb): RecipeCollection =
        toCollection(input)

    /**
     * listType must be an exact CollectionType constant name, as CollectionToRealmMapper writes
     * it, or valueOf throws IllegalArgumentException.
     */
    override fun toCollection(dataModel: CollectionDb): RecipeCollection =
        RecipeCollection(
            id = dataModel.id,
            listType = RecipeCollection.CollectionType.valueOf(dataModel.listType),
            title = dataModel.title,
            author = dataModel.author,
            imageUrl = dataModel.imageUrl,
            offlineAvailable = dataModel.offlineAvailable,
            created = dataModel.created
        ).apply {
            // A null element in recipeList throws at the assertion.
            addAll(
                dataModel.recipeList.map { recipeDb -> recipeDbToRecipeMapper.toRecipe(recipeDb!!) }
            )
        }
}
