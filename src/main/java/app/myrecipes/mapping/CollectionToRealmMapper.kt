/*
 * Flattens a RecipeCollection into a CollectionDb for storage and converts each recipe with
 * RecipeToDbMapper in iteration order.
 */
package app.myrecipes.mapping

import app.extensions.toRealmList
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.CollectionDb

class CollectionToRealmMapper(
    private val recipeToRecipeDbMapper: RecipeToDbMapper
) : CollectionToDbMapper {

    /**
     * listType is saved by enum name so that CollectionDbToCollectionMapper can restore it with
     * valueOf, and a null imageUrl is stored as an empty string.
     */
    override fun toDb(collection: RecipeCollection): CollectionDb =
        CollectionDb(
            id = collection.id,
            listType = collection.listType.name,
            title = collection.title,
            author = collection.author,
            imageUrl = collection.imageUrl.orEmpty(),
            recipeList = collection.map { recipeToRecipeDbMapper.toDb(it) }.toRealmList(),
            offlineAvailable = collection.offlineAvailable,
            created = collection.created
        )
}
