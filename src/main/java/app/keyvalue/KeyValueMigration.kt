/*
 * A Realm migration that, when upgrading from schema version 1, creates the key-value class if it
 * is absent and copies every entry from a shared-preferences store into it.
 */
package app.keyvalue

import com.evromex.android.foundation.data.keyvalue.KeyValueDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

internal class KeyValueMigration(
        private val sharedPreferencesDataSource: SharedPrefsKeyValueStore
) : RealmMigration {

    companion object {}

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Any other starting version leaves the realm unchanged.
        if (oldVersion == 1L) {
            val schema = realm.schema

            val keyValueSchema = schema.get(KeyValueDb::class.java.simpleName)
            if (keyValueSchema == null) {
                schema.create(KeyValueDb::class.java.simpleName).apply {
                    addField("key", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    addField("value", String::class.java, FieldAttribute.REQUIRED)
                }
            }

            // blockingGet holds the migration until the preferences are read; each map key becomes
            // the primary key of one new row.
            val map = sharedPreferencesDataSource.getAll().blockingGet()
            val keys = map.keys
            for (key in keys) {
                val value = map[key]
                realm.createObject(KeyValueDb::class.java.simpleName, key).setString("value", value)
            }
        }
    }
}
