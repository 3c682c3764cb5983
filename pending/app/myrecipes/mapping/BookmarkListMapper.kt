package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.RecipeCollection
import app.validation.isValidBookmark
import com.evromex.android.myrecipes.data.models.BookmarkDto
import java.util.Date

class BookmarkListMapper(
    private val recipeMapper: RecipeDtoMapper
) : Mapper {
    override fun map(o: Any?): Any =
        toBookmarkCollection(o as List<BookmarkDto>)

    /**
     * Every call builds a new collection with the fixed id "bookmarks" and a Date(0) creation
     * time.
     */
    fun toBookmarkCollection(dataModel: List<BookmarkDto>): RecipeCollection =
        RecipeCollection(
            id = "bookmarks",
            listType = RecipeCollection.CollectionType.BOOKMARK,
            title = "",
            author = "",
            imageUrl = "",
            isOfflineAvailable = false,
            created = Date(0)
        ).also {
            dataModel.filter(::isValidBookmark)
                .forEach { bookmarkDto ->
                    val recipe = bookmarkDto.recipe!!
                    it.add(recipeMapper.toRecipe(recipe))
                }
        }
}
