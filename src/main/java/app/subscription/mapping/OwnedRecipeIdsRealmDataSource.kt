/*
 * Keeps the owned recipe ids in Realm. Every operation opens a Realm through the provider. Each
 * write runs inside a single transaction. Saving first deletes every stored row through
 * migrateOwnedRecipes, so the new list replaces the stored set instead of being merged into it.
 * Loading maps every stored row back to a plain id string.
 */
package app.subscription.mapping

import app.welnonor.cleanup.RealmCascade
import app.realm.RealmProvider2
import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

class OwnedRecipeIdsRealmDataSource(
    private val realmProvider: RealmProvider2,
    private val ownedRecipeIdsToDbMapper: OwnedRecipeIdToDbMapper,
    private val ownedRecipeIdsFromDbMapper: OwnedRecipeIdFromDbMapper,
) : OwnedRecipeIdsDataSource {
    /**
     * Only clears the stored ids inside one transaction; nothing is inserted.
     */
    override fun migrateAll(): Completable =
        realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction {
                migrateOwnedRecipes(realm)
            }
        }.ignoreElement()

    override fun saveRecipeIds(recipeIds: List<String>): Completable =
        realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction {
                // Runs in the same transaction as the insert, so the delete and the insert commit
                // together, and ids missing from the new list are dropped.
                migrateOwnedRecipes(realm)
                val mapped = recipeIds.map { ownedRecipeIdsToDbMapper.mapToDb(it) }
                realm.insertOrUpdate(mapped)
            }
        }.ignoreElement()

    override fun loadOwnedRecipeIds(): Single<List<String>> =
        realmProvider.getRealmSingle().map { realm ->
            realm.where(OwnedRecipeIdDb::class.java)
                .findAll()
                .map { ownedRecipeIdsFromDbMapper.mapFromDb(it) }
        }

    // Removes every stored owned recipe id.
    private fun migrateOwnedRecipes(realm: Realm) {
        realm.where(OwnedRecipeIdDb::class.java)
            .findAll()
            .forEach { RealmCascade.deleteCascade(it) }
    }
}
