/*
 * Pairs a recipe list with its metadata: RecipeCollection is itself a mutable ArrayList of Recipe,
 * while its constructor properties describe the list's identity, kind, owner, cover image, offline
 * state and creation time.
 */
package app.recipes

import java.util.Date

data class RecipeCollection(
    val id: String,
    val listType: CollectionType,
    val title: String,
    val author: String,
    val imageUrl: String?,
    val offlineAvailable: Boolean,
    val created: Date
) : ArrayList<Recipe>() {

    /**
     * Prints only the metadata and leaves out the contained recipes.
     */
    override fun toString(): String =
        "Collection(id=$id, listType=$listType, title=$title, author=$author, imageUrl=$imageUrl, " +
            "offlineAvailable=$offlineAvailable, created=$created)"

    enum class CollectionType {
        CUSTOM,
        MANAGED,
        BOOKMARK,
        RECENTLY_VIEWED,
        MY_TIMELINE,
        COLLECTION_LIST,
        CUSTOMER_RECIPES,
        COOKING_HISTORY,
        UNKNOWN
    }
}
