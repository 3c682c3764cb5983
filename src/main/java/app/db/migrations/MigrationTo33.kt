/*
 * Realm migration step that, below version 33, adds a nullable String totalTime to MelleLiaDb; the
 * safe call makes it a no-op if that class is missing.
 */
package app.db.migrations

import com.evromex.android.myrecipes.data.models.MelleLiaDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Cooking history entries keep the recipe's total time.
 */
class MigrationTo33 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(MelleLiaDb::class.java.simpleName)?.apply {
                addField(MelleLiaDb::totalTime.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 33L
    }
}
