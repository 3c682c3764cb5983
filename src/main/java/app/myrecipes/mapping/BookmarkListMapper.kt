/*
 * Builds the single bookmarks RecipeCollection from a list of bookmark DTOs. It keeps only entries
 * that pass isValidBookmark and converts each one's recipe with RecipeDtoMapper, in list order.
 */
package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.RecipeCollection
import app.validation.isValidBookmark
import com.evromex.android.myrecipes.data.models.BookmarkDto
import java.util.Date

class BookmarkListMapper(
    private val recipeMapper: RecipeDtoMapper
) : Mapper<List<BookmarkDto>, RecipeCollection> {
    override fun map(input: List<BookmarkDto>): RecipeCollection =
        toBookmarkCollection(input)

    fun toBookmarkCollection(dataModel: List<BookmarkDto>): RecipeCollection =
        RecipeCollection(
            id = "bookmarks",
            listType = RecipeCollection.CollectionType.BOOKMARK,
            title = "",
            author = "",
            imageUrl = "",
            offlineAvailable = false,
            created = Date(0)
        ).also {
            // Each kept bookmark must carry a recipe, because the non-null assertion below throws
            // NullPointerException otherwise.
            dataModel.filter(::isValidBookmark)
                .forEach { bookmarkDto ->
                    val recipe = bookmarkDto.recipe!!
                    it.add(recipeMapper.toRecipe(recipe))
                }
        }
}
