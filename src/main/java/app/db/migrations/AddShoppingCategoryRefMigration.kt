/*
 * Adds a required shoppingCategoryRef string to RecipeIngredientDb for realms older than version
 * 19 and skips the step if that class does not exist.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeIngredientDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddShoppingCategoryRefMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_SHOPPING_CATEGORY_REF) {
            realm.schema.get(RecipeIngredientDb::class.java.simpleName)?.apply {
                // The name is a literal rather than a property reference, so it is not tied to a
                // RecipeIngredientDb member.
                addField(
                    "shoppingCategoryRef",
                    String::class.java,
                    FieldAttribute.REQUIRED
                )
            }
        }
    }

    companion object {
        private const val VERSION_ADD_SHOPPING_CATEGORY_REF = 19L
    }
}
