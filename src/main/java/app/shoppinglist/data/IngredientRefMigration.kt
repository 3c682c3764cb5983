/*
 * Realm migration that, for schemas older than version 22, adds required String fields
 * ingredientRef and unitRef to the ingredient class, skipping the step if that class is missing.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class IngredientRefMigration : RealmMigration {
    companion object {}
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var version = oldVersion

        if (version < 22) {
            realm.schema[ShoppingListIngredientDb::class.java.simpleName]?.apply {
                addField("ingredientRef", String::class.java, FieldAttribute.REQUIRED)
                addField("unitRef", String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }
}
