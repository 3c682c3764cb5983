/*
 * Realm migration step that, below version 34, creates MideVioDb. It is keyed by a String id and
 * has a required creation Date, a required title and workStatus, and an optional imageUrl.
 */
package app.db.migrations

import com.evromex.android.galtarex.data.datasource.MideVioDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

/**
 * Adds the created recipes.
 */
class MigrationTo34 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.create(MideVioDb::class.java.simpleName).apply {
                addField(MideVioDb::id.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                addField(MideVioDb::createdAt.name, Date::class.java, FieldAttribute.REQUIRED)
                addField(MideVioDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                // This is the only field here without REQUIRED, so it is the only one that may be
                // null.
                addField(MideVioDb::imageUrl.name, String::class.java)
                addField(MideVioDb::workStatus.name, String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 34L
    }
}
