package app.shared

import app.collection.repository.CollectionRepository
import app.recipes.RecipeCollection
import app.recipes.RecipeCollection.CollectionType
import io.reactivex.rxjava3.core.Flowable

/** The ids of the recipes kept for offline use: those of every stored collection marked offline available. */
class DownloadedRecipeIdsUseCase(private val repository: CollectionRepository) {
    fun observe(): Flowable<List<String>> = Flowable.combineLatest(
        listOf(CollectionType.CUSTOM, CollectionType.MANAGED, CollectionType.BOOKMARK, CollectionType.RECENTLY_VIEWED)
            .map { repository.observeCollections(it) }
    ) { lists ->
        lists.flatMap { @Suppress("UNCHECKED_CAST") (it as List<RecipeCollection>) }
            .filter { it.offlineAvailable }
            .flatMap { collection -> collection.map { it.id } }
            .distinct()
    }

    fun execute(): Flowable<List<String>> = observe()
}
