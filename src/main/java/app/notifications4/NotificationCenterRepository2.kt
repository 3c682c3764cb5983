/*
 * Stores notification center items in Realm and serves both the repository and data-source
 * interfaces from one class. Each operation gets a Realm from the provider. Reads turn
 * NotificationCenterItemDb rows back into items through NotificationDbMapper. Writes run inside
 * executeTransaction, and ignoreElement turns the mapped Single into a Completable. Several
 * interface methods delegate to others, so clearNotifications removes only expired items, while
 * clearAll removes every item.
 */
package app.notifications4

import app.welnonor.cleanup.RealmCascade.CascadeDeleter.deleteCascade
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import app.notificationcenter.NotificationCenterItem
import notificationtype.NotificationType
import app.realm.RealmProvider2 as RealmProvider
import app.realm.resultsAsFlowable

internal class NotificationCenterRepository2(
    private val realmProvider: RealmProvider,
    private val notificationCenterItemToDbMapper: NotificationItemDbMapper,
    private val notificationCenterItemFromDbMapper: NotificationDbMapper,
) : NotificationCenterRepository, NotificationCenterDataSource {
    /**
     * Queries all stored rows and hands them to resultsAsFlowable, which converts each row with
     * the from-db mapper.
     */
    override fun observeItems(): Flowable<List<NotificationCenterItem>> {
        return realmProvider.realmFlowable().flatMap { realm: Realm ->
            realm
                .where(NotificationCenterItemDb::class.java)
                .findAll()
                .resultsAsFlowable(realmProvider) { notificationCenterItem ->
                    notificationCenterItemFromDbMapper.map(notificationCenterItem)
                }
        }
    }

    /**
     * Insert-only: an item whose id is already stored is skipped, so stored fields such as
     * wasInvoked or shouldShowNotification are left as they are.
     */
    override fun saveItems(notificationCenterItems: List<NotificationCenterItem>): Completable {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    notificationCenterItems.forEach { item ->
                        val itemDb = notificationCenterItemToDbMapper.map(item)
                        val alreadyExisting =
                            transactionRealm
                                .where(NotificationCenterItemDb::class.java)
                                .equalTo("id", itemDb.id)
                                .findFirst() != null
                        if (!alreadyExisting) {
                            transactionRealm.insertOrUpdate(itemDb)
                        }
                    }
                }
            }.ignoreElement()
    }

    /**
     * True when at least one BANNER-type row has wasInvoked false; rows of any other type never
     * count.
     */
    override fun hasUninvoked(): Single<Boolean> {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm
                    .where(NotificationCenterItemDb::class.java)
                    .equalTo("type", NotificationType.BANNER)
                    .findAll()
                    .where()
                    .equalTo("wasInvoked", false)
                    .findAll()
                    .isNotEmpty()
            }
    }

    /**
     * Sets shouldShowNotification to false on every row whose id is in the list; ids with no
     * stored row are ignored.
     */
    override fun markAsShown(notificationIds: List<String>): Completable {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    transactionRealm
                        .where(NotificationCenterItemDb::class.java)
                        .`in`("id", notificationIds.toTypedArray())
                        .findAll()
                        .setValue("shouldShowNotification", false)
                }
            }.ignoreElement()
    }

    /**
     * If no row has this id, updateItem finds nothing and the Completable still completes.
     */
    override fun markAsInvoked(notificationId: String): Completable {
        return updateItem(notificationId) { itemToUpdate ->
            itemToUpdate.wasInvoked = true
        }
    }

    /**
     * Cascade-deletes rows whose validUntilInMillis is strictly before now; a row that expires
     * exactly at the current millisecond survives this pass.
     */
    override fun deleteExpired(): Completable {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    transactionRealm
                        .where(NotificationCenterItemDb::class.java)
                        .lessThan("validUntilInMillis", System.currentTimeMillis())
                        .findAll()
                        .forEach { itemDb -> deleteCascade(itemDb) }
                }
            }.ignoreElement()
    }

    /**
     * Despite its name, this deletes every stored item through handleAllItems in one transaction;
     * if anything throws, the transaction is cancelled and the Completable errors.
     */
    override fun processAll(): Completable {
        return realmProvider
            .realmSingle()
            .map { realm: Realm ->
                realm.executeTransaction { handleAllItems(realm) }
            }.ignoreElement()
    }

    override fun getNotifications(): Flowable<List<NotificationCenterItem>> = observeItems()

    /** The stored items not yet opened. */
    override fun getUnreadCount(): Single<Int> =
        realmProvider.realmSingle().map { realm: Realm ->
            realm.where(NotificationCenterItemDb::class.java).equalTo("wasInvoked", false).findAll().size
        }

    override fun updateNotifications(notifications: List<NotificationCenterItem>): Completable = saveItems(notifications)

    /**
     * Only expired items are removed; unexpired ones stay stored.
     */
    override fun clearNotifications(): Completable = deleteExpired()

    /**
     * Cascade-deletes all rows whose id is in the list in one transaction; unknown ids are
     * skipped.
     */
    override fun deleteByIds(notificationIds: List<String>): Completable =
        realmProvider.realmSingle().map { realm: Realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(NotificationCenterItemDb::class.java)
                    .`in`("id", notificationIds.toTypedArray())
                    .findAll()
                    .forEach { itemDb -> deleteCascade(itemDb) }
            }
        }.ignoreElement()

    override fun deleteById(notificationId: String): Completable = deleteByIds(listOf(notificationId))

    override fun clearAll(): Completable = processAll()

    private fun handleAllItems(realm: Realm) {
        realm
            .where(NotificationCenterItemDb::class.java)
            .findAll()
            .forEach { itemDb ->
                deleteCascade(itemDb)
            }
    }

    /**
     * Looks up the row by id inside a transaction and applies setField to the managed object, so
     * its changes are committed; a missing row leaves setField uncalled.
     */
    private fun updateItem(
        notificationId: String,
        setField: (NotificationCenterItemDb) -> Unit,
    ): Completable =
        realmProvider.realmSingle().map { realm: Realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(NotificationCenterItemDb::class.java)
                    .equalTo("id", notificationId)
                    .findFirst()?.let(setField)
            }
        }.ignoreElement()

    private companion object
}
