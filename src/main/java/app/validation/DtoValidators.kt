/*
 * Decides which data-layer objects are complete enough to use, by checking that their required
 * fields are non-null. Composite checks reuse the simpler ones. The two filter functions apply
 * these checks to lists and turn a null list into an empty one.
 */
package app.validation

import com.evromex.android.myrecipes.data.models.AssetDto
import com.evromex.android.myrecipes.data.models.BookmarkDto
import com.evromex.android.myrecipes.data.models.ChapterDto
import com.evromex.android.myrecipes.data.models.CollectionDto
import com.evromex.android.myrecipes.data.models.PageDto
import com.evromex.android.myrecipes.data.models.PagingResponse
import com.evromex.android.myrecipes.data.models.RecipeDto

fun isValidAsset(asset: AssetDto?): Boolean {
    return asset != null
            && asset.images != null
}

/**
 * The page must exist and carry both its page number and its total page count.
 */
fun isValidPagingResponse(pagingResponse: PagingResponse): Boolean {
    return pagingResponse.page != null
            && isValidPage(pagingResponse.page!!)
}

fun isValidPage(page: PageDto): Boolean {
    return page.page != null && page.totalPages != null
}

fun isValidRecipe(recipe: RecipeDto): Boolean {
    return recipe.id != null
            && recipe.title != null
            && recipe.assets != null
}

/**
 * A bookmark is valid only if its embedded recipe also passes isValidRecipe.
 */
fun isValidBookmark(bookmark: BookmarkDto): Boolean {
    return bookmark.created != null
            && bookmark.recipe != null
            && isValidRecipe(bookmark.recipe)
}

fun isValidChapter(chapter: ChapterDto?): Boolean {
    return chapter != null
            && chapter.title != null
            && chapter.recipes != null
}

/**
 * Chapters only need to be present, not individually valid, while the assets must pass
 * isValidAsset, which requires images.
 */
fun isValidCollection(collection: CollectionDto?): Boolean {
    return collection != null
            && collection.id != null
            && collection.title != null
            && collection.version != null
            && collection.created != null
            && isListPresent(collection.chapters)
            && isValidAsset(collection.assets)
            && collection.listType != null
            && collection.author != null
}

/**
 * Returns true for any non-null list, including an empty one; only null fails.
 */
fun <T> isListPresent(list: List<T>?): Boolean {
    return !list.isNullOrEmpty() || list != null
}

/**
 * Invalid entries are dropped, and a null input gives an empty list.
 */
fun filterValidBookmarks(bookmarks: List<BookmarkDto>?): List<BookmarkDto> {
    return bookmarks?.filter { isValidBookmark(it) } ?: emptyList()
}

fun filterValidCollections(collections: List<CollectionDto>?): List<CollectionDto> {
    return collections?.filter { isValidCollection(it) } ?: emptyList()
}
