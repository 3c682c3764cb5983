/*
 * Realm migration step that, below version 30, adds a required boolean wasInvoked to
 * NotificationCenterItemDb; if that class is absent from the schema, the step does nothing.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Notification center items learn whether the user opened them.
 */
class MigrationTo30 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(NotificationCenterItemDb::class.java.simpleName)?.apply {
                // A primitive boolean type plus REQUIRED gives a field that can never hold null.
                addField(NotificationCenterItemDb::wasInvoked.name, Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 30L
    }
}
