package app.model

import app.recipes.RecipeCollection

/** A collection with what the collection screen needs beside it. */
data class CollectionDomainModelWrapper(
    val collection: RecipeCollection,
    val downloadedRecipeIds: List<String>,
    val isDownloadEnabled: Boolean,
    val isDesignChangesEnabled: Boolean
)
