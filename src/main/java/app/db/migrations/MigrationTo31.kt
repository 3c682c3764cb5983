/*
 * Realm migration step that, below version 31, adds a nullable String type to
 * NotificationCenterItemDb, and does nothing if that class is missing.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Notification center items get a type, such as a banner.
 */
class MigrationTo31 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(NotificationCenterItemDb::class.java.simpleName)?.apply {
                // There is no REQUIRED attribute, so existing items keep a null type.
                addField(NotificationCenterItemDb::type.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 31L
    }
}
