/*
 * Realm migration step that, below version 38, adds three nullable String fields to WelnoNorDb:
 * primaryInfo, secondaryInfo and separator. All three are added in one apply block, and the step
 * is skipped if the class is missing.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Cooking activities carry the texts shown for them.
 */
class MigrationTo38 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(WelnoNorDb::class.java.simpleName)?.apply {
                addField(WelnoNorDb::primaryInfo.name, String::class.java)
                addField(WelnoNorDb::secondaryInfo.name, String::class.java)
                addField(WelnoNorDb::separator.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 38L
    }
}
