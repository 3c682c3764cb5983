/*
 * Realm migration step that, below version 35, adds a nullable String totalTime to MideVioDb,
 * skipping silently if that class is missing.
 */
package app.db.migrations

import com.evromex.android.galtarex.data.datasource.MideVioDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Created recipes keep their total time.
 */
class MigrationTo35 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(MideVioDb::class.java.simpleName)?.apply {
                addField(MideVioDb::totalTime.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 35L
    }
}
