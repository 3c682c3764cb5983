/*
 * Creates DevicesAndAccessoriesDb and links it to RecipeDetailsDb through a devicesAndAccessories
 * list for realms older than version 44. The parent class is resolved before anything is created,
 * so a missing RecipeDetailsDb makes the migration fail with an IllegalArgumentException and no
 * unlinked class is left behind.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.DevicesAndAccessoriesDb
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddDevicesAndAccessoriesMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_DEVICES_AND_ACCESSORIES) {
            val root = realm.schema
            val simpleName = RecipeDetailsDb::class.java.simpleName
            val schema =
                requireNotNull(root.get(simpleName)) { "Could not resolve schema with name: $simpleName" }

            root.create(DevicesAndAccessoriesDb::class.java.simpleName)
                .apply {
                    addField(DevicesAndAccessoriesDb::id.name, String::class.java, FieldAttribute.REQUIRED)
                    addField(DevicesAndAccessoriesDb::name.name, String::class.java)
                    addField(DevicesAndAccessoriesDb::iconUrl.name, String::class.java)
                    addField(DevicesAndAccessoriesDb::notation.name, String::class.java)
                    // Boolean::class.java is the primitive boolean, so optional is a non-nullable
                    // field, while every string field except id is nullable.
                    addField(DevicesAndAccessoriesDb::optional.name, Boolean::class.java)
                }.run {
                    schema.apply {
                        // this@run names the new class, because a bare this here would be the
                        // RecipeDetailsDb schema.
                        addRealmListField(RecipeDetailsDb::devicesAndAccessories.name, this@run)
                    }
                }
        }
    }

    private companion object {
        const val VERSION_ADD_DEVICES_AND_ACCESSORIES = 44L
    }
}
