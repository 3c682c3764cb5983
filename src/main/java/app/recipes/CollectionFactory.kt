/*
 * Builds an empty RecipeCollection with blank id, title and author, no image and the current time
 * as its creation date; callers choose only its type and offline flag.
 */
package app.recipes

import app.recipes.RecipeCollection.CollectionType
import java.util.Date

object CollectionFactory {
    fun create(listType: CollectionType = CollectionType.UNKNOWN, offlineAvailable: Boolean = false): RecipeCollection {
        return RecipeCollection(
            id = "",
            listType = listType,
            title = "",
            author = "",
            imageUrl = null,
            offlineAvailable = offlineAvailable,
            created = Date()
        )
    }
}
