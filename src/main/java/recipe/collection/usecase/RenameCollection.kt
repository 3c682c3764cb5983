/*
 * Renames a collection by passing its id and new title straight to the repository.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable

class RenameCollection(private val repository: CollectionRepository) {
    fun renameCollection(collectionId: String, newTitle: String): Completable =
        repository.renameCollection(collectionId, newTitle)
}
