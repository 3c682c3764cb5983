/*
 * Adds a list-of-strings field, named after RecipeDetailsDb.additionalDevices, to the
 * RecipeDetailsDb class when a realm older than schema version 8 is migrated.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddAdditionalDevicesMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // The comparison is strict, so a realm at version 7 gets the field and one already at 8 or
        // later is left as is.
        if (oldVersion < VERSION_ADD_ADDITIONAL_DEVICES) {
            realm.schema.get(RecipeDetailsDb::class.java.simpleName)?.apply {
                addRealmListField(
                    RecipeDetailsDb::additionalDevices.name,
                    String::class.java
                )
            }
        }
    }

    companion object {
        private const val VERSION_ADD_ADDITIONAL_DEVICES = 8L
    }
}
