/*
 * Keeps the entries in a local Realm database: one call wipes entry and details rows, one streams
 * stored rows as domain entries, and one swaps the stored entries for a new list. Each write gets
 * a Realm from the provider and does all its work in one transaction, so either every change lands
 * or none does.
 */
package mellelia

import app.welnonor.cleanup.RealmCascade
import app.myrecipes.mapping.MelleLiaEntryDbMapper
import app.myrecipes.mapping.MelleLiaMapper
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaDb
import com.evromex.android.myrecipes.data.models.MelleLiaDetailsDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm

class MelleLiaDbDataSource(
    private val realmProvider: RealmProvider2,
    private val melleLiaDbToMelleLiaEntryMapper: MelleLiaMapper,
    private val melleLiaEntryToMelleLiaDbMapper: MelleLiaEntryDbMapper,
) : MelleLiaDbSource {
    override fun migrateMelleLia(): Completable =
        realmProvider
            .getRealmSingle()
            .map { realm ->
                realm.executeTransaction {
                    // Entries are deleted before details, both with cascade so linked objects go
                    // too; the details table is cleared in full, not only rows reached from
                    // entries.
                    loadMelleLiaInTransaction(realm).forEach {
                        RealmCascade.deleteCascade(it)
                    }
                    loadMelleLiaDetailsInTransaction(realm).forEach {
                        RealmCascade.deleteCascade(it)
                    }
                }
            }.ignoreElement()

    override fun observeMelleLia(): Flowable<List<MelleLiaEntry>> =
        realmProvider.getRealmFlowable().flatMap { realm ->
            loadMelleLiaInTransaction(realm)
                .resultsAsFlowable(realmProvider) { listOfNotNull(melleLiaDbToMelleLiaEntryMapper.toHistoryEntry(it)) }
                .map { it.flatten() }
        }

    override fun replaceMelleLia(melleLia: List<MelleLiaEntry>): Completable =
        realmProvider
            .getRealmSingle()
            .map { realm ->
                realm.executeTransaction {
                    // Clearing first makes this a full replace: entries missing from the new list
                    // are gone, and an empty list leaves the table empty.
                    loadMelleLiaInTransaction(realm).deleteAllFromRealm()
                    it.insertOrUpdate(melleLia.map { entry ->
                        melleLiaEntryToMelleLiaDbMapper.toDb(entry)
                    })
                }
            }.ignoreElement()

    private fun loadMelleLiaDetailsInTransaction(realm: Realm) =
        realm.where(MelleLiaDetailsDb::class.java).findAll()

    private fun loadMelleLiaInTransaction(realm: Realm) = realm.where(MelleLiaDb::class.java)
        .findAll()
}
