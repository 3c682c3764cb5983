/*
 * Implements AppConfigStore on Realm KeyValueDb objects, one row per key, each looked up by its
 * key field. The synchronous get opens a Realm from the factory and closes it itself, while the
 * reactive methods take a Realm from the provider's Single or Flowable and run their queries and
 * write transactions on it. Writes go through executeTransaction and deletions through
 * RealmCascade. observe turns live query results into a stream of values.
 */
package app.keyvalue

import app.welnonor.cleanup.RealmCascade
import app.realm.RealmFactory
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import com.evromex.android.foundation.data.keyvalue.KeyValueDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

class RealmKeyValueStore(
    private val realmProvider: RealmProvider2,
    private val realmFactory: RealmFactory,
) : AppConfigStore {

    override fun get(key: String, defaultValue: String): String {
        val realm = realmFactory.getRealm()
        // The match is copied out of Realm before the close on the next line, so its value can
        // still be read once the Realm is closed.
        val keyValueDb: KeyValueDb? = queryByKey(realm, key)?.let { realm.copyFromRealm(it) }
        realm.close()
        return keyValueDb?.value ?: defaultValue
    }

    override fun put(key: String, value: String): Completable =
        realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                val existing = queryByKey(realm, key)
                // Inserts when the key is absent and writes only when the stored value differs, so
                // putting an identical value changes nothing.
                when {
                    existing == null -> realm.insert(KeyValueDb(key, value))
                    existing.value != value -> existing.value = value
                }
            }
        }.ignoreElement()

    override fun contains(key: String): Single<Boolean> =
        realmProvider.realmSingle().map { realm -> queryByKey(realm, key) != null }

    /**
     * A key with no row is a no-op; a found row is removed with its cascade inside one
     * transaction.
     */
    override fun remove(key: String): Completable =
        realmProvider.realmSingle()
            .map { realm -> realm.executeTransaction { deleteByKey(realm, key) } }
            .ignoreElement()

    override fun clear(): Completable =
        realmProvider.realmSingle().map { ClearAllTransaction.runTransaction(it) }.ignoreElement()

    override fun observe(key: String): Flowable<String> =
        realmProvider.realmFlowable()
            .flatMap { realm -> queryObserver(realm, key) }

    // region Helpers
    private fun deleteByKey(realm: Realm, key: String) {
        // Deletes only the first match for the key.
        queryByKey(realm, key)?.let { RealmCascade.deleteCascade(it) }
    }

    private fun queryByKey(realm: Realm, key: String): KeyValueDb? =
        realm.where(KeyValueDb::class.java).equalTo(FIELD, key).findFirst()

    /**
     * Each emission of the live results holds the values of all matching rows; flatMapIterable
     * emits them one by one, so an update with no match emits nothing.
     */
    private fun queryObserver(realm: Realm, key: String): Flowable<String> =
        realm.where(KeyValueDb::class.java).equalTo(FIELD, key).findAll()
            .resultsAsFlowable(realmProvider, ValueExtractor)
            .flatMapIterable { it }

    private object ValueExtractor : Function1<KeyValueDb, String> {
        override fun invoke(db: KeyValueDb): String = db.value
    }

    private object ClearAllTransaction {
        fun runTransaction(realm: Realm) {
            realm.executeTransaction { clearAll(realm) }
        }
        private fun clearAll(realm: Realm) {
            // Deletes every KeyValueDb row, each with its cascade, inside the caller's single
            // transaction.
            realm.where(KeyValueDb::class.java).findAll().forEach { RealmCascade.deleteCascade(it) }
        }
    }

    companion object {
        /**
         * Queries compare against this field name, so it must match the key field of KeyValueDb.
         */
        private const val FIELD = "key"
    }
    // endregion
}
