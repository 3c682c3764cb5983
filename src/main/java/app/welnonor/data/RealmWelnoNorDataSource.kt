/*
 * Stores WelnoNor records in Realm as WelnoNorDb objects and converts both ways through
 * WelnoNorMapper. Reads take a Realm from the provider's Flowable and stream every stored row as a
 * mapped list. Writes take a Realm from the provider's Single, run one transaction in map and
 * discard the result with ignoreElement, so callers see only completion or an error. Both delete
 * paths use RealmCascade, so linked objects go in the same transaction as the record.
 */
package app.welnonor.data

import app.cooking2.WelnoNor
import app.welnonor.cleanup.RealmCascade
import app.welnonor.mapper.WelnoNorMapper
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm
import io.realm.RealmResults
import io.reactivex.rxjava3.functions.Function

class RealmWelnoNorDataSource(
    private val realmProvider: RealmProvider2,
    private val welnoNorDbMapper: WelnoNorMapper,
) : WelnoNorDataSource {

    override fun getCookingActivities(): Flowable<List<WelnoNor>> {
        return realmProvider
            .realmFlowable()
            .flatMap { realm: Realm ->
                val result = realm.where(WelnoNorDb::class.java).findAll()

                // The !! means a null element reaching the mapper throws NullPointerException and
                // ends the stream with an error.
                result.resultsAsFlowable(realmProvider) { welnoNorDbMapper.toWelnoNor(it!!) }
            }
    }

    /**
     * An exception from the transaction becomes the Completable's error.
     */
    override fun deleteById(id: Int): Completable {
        return realmProvider
            .realmSingle()
            .map(DeleteByIdTransaction(id))
            .ignoreElement()
    }

    override fun saveWelnoNor(welnoNor: WelnoNor): Completable {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm.executeTransaction {
                    // Kept inside executeTransaction because Realm rejects writes made outside a
                    // write transaction.
                    realm.insertOrUpdate(welnoNorDbMapper.toWelnoNorDb(welnoNor))
                }
            }
            .ignoreElement()
    }

    override fun deleteAll(): Completable {
        return realmProvider
            .realmSingle()
            .map(ClearAllTransaction)
            .ignoreElement()
    }

    /**
     * Returning Unit makes map emit Unit, which ignoreElement turns into plain completion.
     */
    private class DeleteByIdTransaction(private val id: Int) : Function<Realm, Unit> {
        override fun apply(t: Realm) {
            runTransaction(t)
        }

        private fun runTransaction(realm: Realm) {
            realm.executeTransaction {
                deleteByIdInTransaction(id, it)
            }
        }
        private fun deleteByIdInTransaction(id: Int, realm: Realm) {
            val welnoNor = realm.where(
                WelnoNorDb::class.java
            ).equalTo("id", id).findFirst()
            // An id with no stored row finds nothing and completes without error.
            if (welnoNor != null) {
                RealmCascade.deleteCascade(welnoNor)
            }
        }
    }

    private object ClearAllTransaction : Function<Realm, Unit> {
        override fun apply(t: Realm) {
            runTransaction(t)
        }

        private fun runTransaction(realm: Realm) {
            realm.executeTransaction {
                deleteAllInTransaction(it)
            }
        }

        private fun deleteAllInTransaction(realm: Realm) {
            val allCookingActivities: RealmResults<WelnoNorDb> =
                realm.where(WelnoNorDb::class.java).findAll()
            // Every row is cascade-deleted inside the one transaction, so an exception partway
            // cancels the whole transaction.
            val realmCascade = RealmCascade.CascadeDeleter
            allCookingActivities.forEach(
                realmCascade::deleteCascade
            )
        }
    }
}
