/*
 * Realm migration that, for schemas older than version 20, adds three required fields to the
 * ingredient class: the String fields localRecipeId and recipeId, and the Boolean isSyncedAdd. If
 * the class is absent from the schema, nothing is added.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class IngredientFieldMigration : RealmMigration {
    companion object {}
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var version = oldVersion

        if (version < 20) {
            realm.schema[ShoppingListIngredientDb::class.java.simpleName]?.apply {
                // REQUIRED makes these fields non-null, so rows that already exist get the type's
                // default value.
                addField("localRecipeId", String::class.java, FieldAttribute.REQUIRED)
                addField("recipeId", String::class.java, FieldAttribute.REQUIRED)
                addField("isSyncedAdd", Boolean::class.java, FieldAttribute.REQUIRED)
            }
        }


    }
}
