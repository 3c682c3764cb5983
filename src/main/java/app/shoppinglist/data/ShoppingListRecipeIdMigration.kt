/*
 * Realm migration that, for databases older than version 21, adds a required String field named
 * after the id property to the ShoppingListRecipeDb class. The step is skipped if that class is
 * absent, and UPGRADE_VERSION is private to this class.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class ShoppingListRecipeIdMigration : RealmMigration {
    companion object {
        private const val UPGRADE_VERSION = 21L
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < UPGRADE_VERSION) {
            with(realm.schema) {
                this[ShoppingListRecipeDb::class.java.simpleName]?.let { schema ->
                    schema.addField(
                        ShoppingListRecipeDb::id.name,
                        String::class.java,
                        FieldAttribute.REQUIRED,
                    )
                }
            }
        }
    }
}
