/*
 * Adds two string lists, markets and targetCountries, to RecipeDetailsDb for realms older than
 * version 9. Both are added in one pass, or neither is when the class is absent.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddMarketsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // A realm at version 8 runs this step, and one at 9 skips it.
        if (oldVersion < VERSION_ADD_MARKETS) {
            realm.schema.get(RecipeDetailsDb::class.java.simpleName)?.also { recipeDetailsSchema ->

                recipeDetailsSchema.addRealmListField(RecipeDetailsDb::markets.name, String::class.java)
                recipeDetailsSchema.addRealmListField(RecipeDetailsDb::targetCountries.name, String::class.java)
            }
        }
    }

    companion object {
        private const val VERSION_ADD_MARKETS = 9L
    }
}
