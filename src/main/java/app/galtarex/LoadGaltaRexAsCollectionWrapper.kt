package app.galtarex

import app.recipes.RecipeCollection.CollectionType
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Flowable
import model.CollectionItem2
import java.util.Optional

/** The recipes the user created, as the one row of the my recipes lists that opens them. */
class LoadGaltaRexAsCollectionWrapper(
    private val repository: CustomerRecipesRepositoryContract,
    private val title: String
) {
    /** Empty while the user has created no recipe. */
    fun execute(forceReload: Boolean): Flowable<Optional<CollectionItem2>> =
        repository.observeGaltaRex(forceReload).map { recipes ->
            if (recipes.isEmpty()) {
                Optional.empty()
            } else {
                Optional.of(
                    CollectionItem2(
                        id = "CUSTOMER_RECIPES",
                        type = CollectionType.CUSTOMER_RECIPES,
                        title = title,
                        creationDate = recipes.maxOf { it.createdAt },
                        count = recipes.size,
                        imageUrls = recipes.mapNotNull { it.imageUrl }.take(4)
                    )
                )
            }
        }
}
