package app.subscription.mapping

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The owned recipe ids kept on the device. */
interface OwnedRecipeIdsDataSource {
    fun migrateAll(): Completable
    fun saveRecipeIds(recipeIds: List<String>): Completable
    fun loadOwnedRecipeIds(): Single<List<String>>
}
