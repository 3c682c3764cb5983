/*
 * Realm migration step that, below version 27, creates the NotificationCenterItemDb class. It is
 * keyed by a String id and has a required title and message, an optional link and two required
 * long timestamps.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Adds the notification center items.
 */
class MigrationTo27 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.create(NotificationCenterItemDb::class.java.simpleName).apply {
                addField(NotificationCenterItemDb::id.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                addField(NotificationCenterItemDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                addField(NotificationCenterItemDb::message.name, String::class.java, FieldAttribute.REQUIRED)
                // Without REQUIRED, a String field is nullable, so an item may have no link.
                addField(NotificationCenterItemDb::link.name, String::class.java)
                // javaPrimitiveType yields the primitive long, which Realm stores as a
                // non-nullable integer field.
                addField(NotificationCenterItemDb::addedTimeStamp.name, Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                addField(NotificationCenterItemDb::validUntilInMillis.name, Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 27L
    }
}
