/*
 * Realm migration that, for databases older than version 28, adds a primitive Boolean field named
 * after the optional property to ShoppingListIngredientDb. The step is skipped if that class is
 * absent from the schema.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class ShoppingListIngredientOptionalMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < 28) {
            realm.schema.get(ShoppingListIngredientDb::class.java.simpleName)?.let { schema ->
                schema.addField(
                    ShoppingListIngredientDb::optional.name,
                    Boolean::class.javaPrimitiveType,
                )
            }
        }
    }
}
