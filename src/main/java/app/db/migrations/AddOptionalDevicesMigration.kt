/*
 * Adds the optionalDevices string list to RecipeDetailsDb for realms below schema version 26 and
 * does nothing if that class is not in the schema.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddOptionalDevicesMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // For example, migrating from 25 adds the field and migrating from 26 does not.
        if (oldVersion < VERSION_ADD_OPTIONAL_DEVICES) {
            realm.schema.get(RecipeDetailsDb::class.java.simpleName)?.apply {
                addRealmListField(
                    RecipeDetailsDb::optionalDevices.name,
                    String::class.java,
                )
            }
        }
    }

    private companion object {
        const val VERSION_ADD_OPTIONAL_DEVICES = 26L
    }
}
