/*
 * Realm migration step that, below version 32, creates two classes. MelleLiaDetailsDb has a
 * required long timestamp. MelleLiaDb is keyed by a String id, with a required title and type, an
 * optional imageUrl and a link to one details object.
 */
package app.db.migrations

import com.evromex.android.myrecipes.data.models.MelleLiaDb
import com.evromex.android.myrecipes.data.models.MelleLiaDetailsDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Adds the cooking history entries and their details.
 */
class MigrationTo32 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            // The details class is created first because addRealmObjectField needs its schema
            // object, which is kept here in detailsSchema.
            val detailsSchema = realm.schema.create(MelleLiaDetailsDb::class.java.simpleName).apply {
                addField(MelleLiaDetailsDb::timestamp.name, Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            }
            realm.schema.create(MelleLiaDb::class.java.simpleName).apply {
                addField(MelleLiaDb::id.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                addField(MelleLiaDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                addField(MelleLiaDb::imageUrl.name, String::class.java)
                addField(MelleLiaDb::type.name, String::class.java, FieldAttribute.REQUIRED)
                // This is a single-object link, unlike the list fields of the planner steps.
                addRealmObjectField(MelleLiaDb::details.name, detailsSchema)
            }
        }
    }

    private companion object {
        const val VERSION = 32L
    }
}
