/*
 * Realm migration step that, below version 39, adds a nullable String icon to WelnoNorDb, and does
 * nothing if that class is not in the schema.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Cooking activities carry an icon.
 */
class MigrationTo39 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(WelnoNorDb::class.java.simpleName)?.apply {
                addField(WelnoNorDb::icon.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 39L
    }
}
