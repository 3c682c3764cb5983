/*
 * Gives RecipeIngredientDb a recipeAlternativeIngredient link to another RecipeIngredientDb object
 * for realms below version 10.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeIngredientDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddRecipeAlternativeIngredientMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_RECIPE_ALTERNATIVE) {
            // The same schema object is passed as the link target, which makes the field
            // self-referencing. If the class is absent, the let block does not run.
            realm.schema.get(RecipeIngredientDb::class.java.simpleName)?.let { ingredientSchema ->
                ingredientSchema.addRealmObjectField(
                    RecipeIngredientDb::recipeAlternativeIngredient.name,
                    ingredientSchema
                )
            }
        }
    }

    companion object {
        private const val VERSION_ADD_RECIPE_ALTERNATIVE = 10L
    }
}
