/*
 * Realm migration that, for databases older than UPGRADE_VERSION (23), adds a nullable
 * ownedTimestamp Long field to both the shopping-list ingredient class and the additional-item
 * class. Each class is handled separately and skipped if it is missing from the schema. The field
 * names come from the model properties, so renaming a property changes the column this migration
 * adds.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class ShoppingListOwnedTimestampMigration : RealmMigration {
    companion object {
        const val UPGRADE_VERSION = 23L
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < UPGRADE_VERSION) {
            with(realm.schema) {
                this[ShoppingListIngredientDb::class.java.simpleName]?.let { schema ->
                    schema.addField(
                        ShoppingListIngredientDb::ownedTimestamp.name,
                        Long::class.javaPrimitiveType,
                    )
                    // Calling setRequired with false turns the primitive Long into a nullable
                    // field, so the timestamp may be null.
                    schema.setRequired(ShoppingListIngredientDb::ownedTimestamp.name, false)
                }
                this[ShoppingListAdditionalItemDb::class.java.simpleName]?.let { schema ->
                    schema.addField(
                        ShoppingListAdditionalItemDb::ownedTimestamp.name,
                        Long::class.javaPrimitiveType,
                    )
                    schema.setRequired(ShoppingListAdditionalItemDb::ownedTimestamp.name, false)
                }
            }
        }
    }
}
