/*
 * Realm migration step that, below version 29, adds a required boolean shouldShowNotification to
 * NotificationCenterItemDb.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Notification center items learn whether they still show as a notification.
 */
class MigrationTo29 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            // The safe call skips the step without error when the class is missing, unlike the
            // requireNotNull lookups in the planner steps.
            realm.schema.get(NotificationCenterItemDb::class.java.simpleName)?.apply {
                addField(NotificationCenterItemDb::shouldShowNotification.name, Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 29L
    }
}
