/*
 * Realm schema migration that adds a nullable String "icon" field to both the ingredient and the
 * additional-item classes when the stored schema is older than version 45. newVersion is not
 * consulted, so the step runs for any upgrade starting below 45.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmSchema

class IconFieldMigration : RealmMigration {

    private companion object {}

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        with(oldVersion) {

            // Schemas at version 45 or later are left untouched.
            if (this < 45) {
                val realmSchema = realm.schema
                addIngredientIcon(realmSchema)
                addAdditionalItemIcon(realmSchema)
            }
        }
    }

    private fun addAdditionalItemIcon(realmSchema: RealmSchema) {
        // The class is looked up by the model's Java simple name; if the schema has no such class,
        // get returns null and the field is not added.
        realmSchema.get(ShoppingListAdditionalItemDb::class.java.simpleName)?.apply {
            addField("icon", String::class.java)
        }
    }

    private fun addIngredientIcon(realmSchema: RealmSchema) {
        realmSchema.get(ShoppingListIngredientDb::class.java.simpleName)?.apply {
            addField("icon", String::class.java)
        }
    }
}
