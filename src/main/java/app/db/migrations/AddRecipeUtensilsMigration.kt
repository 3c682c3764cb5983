/*
 * Creates RecipeUtensilsDb with two nullable strings, utensilRef and utensilNotation, and links it
 * from RecipeDetailsDb as a recipeUtensils list for realms older than version 3.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import com.evromex.android.recipe.data.datasource.RecipeUtensilsDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddRecipeUtensilsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_UTENSILS) {
            realm.schema.also { root ->
                val utensilsSchema =
                    root.get(RecipeDetailsDb::class.java.simpleName)
                // The class is created before the list field because addRealmListField needs its
                // schema. Without RecipeDetailsDb, the class exists but is not linked.
                val recipeUtensilsSchema = root.create(RecipeUtensilsDb::class.java.simpleName)
                    .apply {
                        addField(RecipeUtensilsDb::utensilRef.name, String::class.java)
                        addField(RecipeUtensilsDb::utensilNotation.name, String::class.java)
                    }

                utensilsSchema?.apply {
                    addRealmListField(RecipeDetailsDb::recipeUtensils.name, recipeUtensilsSchema)
                }
            }
        }
    }

    companion object {
        /**
         * A realm at version 2 gets the utensil class, and one at 3 or above is untouched.
         */
        private const val VERSION_ADD_UTENSILS = 3L
    }
}
