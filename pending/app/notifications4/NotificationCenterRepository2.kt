package app.notifications4

import app.welnonor.cleanup.RealmCascade.Companion.deleteCascade
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import gf.b_2
import gf.i_2
import gf.w_2
import io.realm.Realm
import notifications.NotificationCenterItem
import notificationtype.NotificationType
import persistence.RealmProvider
import persistence.resultsAsFlowable

internal class NotificationCenterRepository2(
    private val realmProvider: RealmProvider,
    private val notificationCenterItemToDbMapper: NotificationItemDbMapper,
    private val notificationCenterItemFromDbMapper: NotificationDbMapper,
) : NotificationCenterRepository {
    /**
     * Emits the full item list, mapped from the stored rows.
     */
    override fun observeItems(): i_2<List<NotificationCenterItem>> {
        return realmProvider.realmFlowable().J { realm: Realm ->
            realm
                .where(NotificationCenterItemDb::class.java)
                .findAll()
                .resultsAsFlowable(realmProvider) { notificationCenterItem ->
                    notificationCenterItemFromDbMapper.map(notificationCenterItem)
                }
        }
    }

    override fun saveItems(notificationCenterItems: List<NotificationCenterItem>): b_2 {
        return realmProvider
            .realm()
            .z { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    notificationCenterItems.forEach { item ->
                        val itemDb = notificationCenterItemToDbMapper.map(item)
                        // An id that is already stored is left as it is, so its stored flags such
                        // as wasInvoked and shouldShowNotification are not overwritten.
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
            }.x()
    }

    /**
     * True only if some BANNER item still has wasInvoked false; items of other types are ignored.
     */
    override fun hasUninvoked(): w_2<Boolean> {
        return realmProvider
            .realm()
            .z { realm: Realm ->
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
     * Only clears shouldShowNotification; ids that are not stored are ignored.
     */
    override fun markAsShown(notificationIds: List<String>): b_2 {
        return realmProvider
            .realm()
            .z { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    transactionRealm
                        .where(NotificationCenterItemDb::class.java)
                        .`in`("id", notificationIds.toTypedArray())
                        .findAll()
                        .setValue("shouldShowNotification", false)
                }
            }.x()
    }

    /**
     * An unknown id changes nothing.
     */
    override fun markAsInvoked(notificationId: String): b_2 {
        return updateItem(notificationId) { itemToUpdate ->
            itemToUpdate.wasInvoked = true
        }
    }

    /**
     * The comparison is strict, so an item whose validUntilInMillis equals the current time is
     * kept. Linked objects are removed with each item.
     */
    override fun deleteExpired(): b_2 {
        return realmProvider
            .realm()
            .z { realm: Realm ->
                realm.executeTransaction { transactionRealm ->
                    transactionRealm
                        .where(NotificationCenterItemDb::class.java)
                        .lessThan("validUntilInMillis", System.currentTimeMillis())
                        .findAll()
                        .forEach { itemDb -> itemDb.deleteCascade() }
                }
            }.x()
    }

    /**
     * Deletes every stored item and its linked objects in one transaction, whatever its expiry or
     * flags.
     */
    override fun processAll(): b_2 {
        return realmProvider
            .realm()
            .z { realm: Realm ->
                realm.executeTransaction { handleAllItems(realm) }
            }.x()
    }

    private fun handleAllItems(realm: Realm) {
        realm
            .where(NotificationCenterItemDb::class.java)
            .findAll()
            .forEach { itemDb ->
                itemDb.deleteCascade()
            }
    }

    /**
     * Runs setField on the first item with this id inside a transaction; when no item matches,
     * nothing runs.
     */
    private fun updateItem(
        notificationId: String,
        setField: (NotificationCenterItemDb) -> Unit,
    ): b_2 =
        realmProvider.realm().z { realm: Realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(NotificationCenterItemDb::class.java)
                    .equalTo("id", notificationId)
                    .findFirst()?.let(setField)
            }
        }.x()

    private companion object
}
