/*
 * Creates a collection by title, then adds recipe ids to it using the id that the creation step
 * emits.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable

class CreateCollectionWithRecipes(private val repository: CollectionRepository) {

    fun createCollectionWithRecipes(collectionTitle: String, list: List<String>?): Completable {
        // A null list completes right after creation, while an empty list still goes to
        // addRecipesToCollection.
        return repository.createCollection(collectionTitle).flatMapCompletable { id ->
            list?.let { repository.addRecipesToCollection(id, it) }
                ?: Completable.complete()
        }
    }
}
