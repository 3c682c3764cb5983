/*
 * Makes the existing quantity field of RecipeNutritionDb nullable for realms older than version 11
 * and leaves the schema alone when that class is absent.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeNutritionDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class MakeNutritionQuantityNullableMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_MAKE_NUTRITION_QUANTITY_NULLABLE) {
            realm.schema.get(RecipeNutritionDb::class.java.simpleName)?.setNullable(
                "quantity",
                true
            )
        }
    }

    companion object {
        /**
         * This applies when migrating from version 10 or lower.
         */
        private const val VERSION_MAKE_NUTRITION_QUANTITY_NULLABLE = 11L
    }
}
