/*
 * Converts a network CollectionDto into a RecipeCollection and substitutes a default for each
 * missing field. It flattens the recipes of the chapters that pass isValidChapter into one list,
 * keeping only recipes that pass isValidRecipe, in source order, and converts them with
 * RecipeDtoMapper.
 */
package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.RecipeCollection
import app.validation.isValidChapter
import app.validation.isValidRecipe
import com.evromex.android.myrecipes.data.models.CollectionDto
import java.util.Date

class CollectionDtoMapper(
    private val recipeMapper: RecipeDtoMapper,
) : Mapper<CollectionDto, RecipeCollection> {

    /**
     * Matching is case-sensitive: "CUSTOMLIST" gives CUSTOM, while "customlist" or any other value
     * gives UNKNOWN.
     */
    private fun String.toListType(): RecipeCollection.CollectionType = when (this) {
        "BOOKMARKLIST" -> RecipeCollection.CollectionType.BOOKMARK
        "CUSTOMLIST" -> RecipeCollection.CollectionType.CUSTOM
        "MANAGEDLIST" -> RecipeCollection.CollectionType.MANAGED
        "MYTIMELINE" -> RecipeCollection.CollectionType.MY_TIMELINE
        else -> RecipeCollection.CollectionType.UNKNOWN
    }

    override fun map(input: CollectionDto): RecipeCollection {
        return toCollection(input)
    }

    /**
     * Arguments are positional, so they must follow the RecipeCollection constructor order. A
     * missing created date becomes the current time, unlike the Date(0) used for bookmarks, and
     * offlineAvailable always starts false.
     */
    fun toCollection(dataModel: CollectionDto): RecipeCollection =
        RecipeCollection(
            dataModel.id ?: "",
            dataModel.listType?.toListType() ?: RecipeCollection.CollectionType.UNKNOWN,
            dataModel.title ?: "",
            dataModel.author ?: "",
            dataModel.assets?.images?.square ?: "",
            false,
            dataModel.created ?: Date()
        ).also {
            dataModel.chapters?.filter(::isValidChapter)
                ?.forEach { chapter ->
                    chapter.recipes?.filter(::isValidRecipe)
                        ?.forEach { recipe ->
                            it.add(recipeMapper.toRecipe(recipe))
                        }
                }
        }
}
