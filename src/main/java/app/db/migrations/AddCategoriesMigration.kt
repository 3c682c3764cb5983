/*
 * Creates the CategoryDb class, links it from RecipeDetailsDb through a categories list, and adds
 * a nullable locale string to RecipeDetailsDb, all for realms older than version 5. The new class
 * is built first because the list field needs its schema object as the element type.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.CategoryDb
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddCategoriesMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_CATEGORIES) {
            val recipeDetailsSchema = realm.schema

            // Despite its name this holds the RecipeDetailsDb schema. When that class is absent it
            // is null, so both later steps are skipped, yet CategoryDb is still created.
            val categoriesSchema = recipeDetailsSchema.get(RecipeDetailsDb::class.java.simpleName)
            val categoryDbSchema = recipeDetailsSchema.create(CategoryDb::class.java.simpleName)
                .apply {
                    // Only id is REQUIRED, and the remaining string fields are nullable.
                    addField(CategoryDb::id.name, String::class.java, FieldAttribute.REQUIRED)
                    addField(CategoryDb::title.name, String::class.java)
                    addField(CategoryDb::subtitle.name, String::class.java)
                    addField(CategoryDb::colorCode.name, String::class.java)
                    addField(CategoryDb::defaultTitle.name, String::class.java)
                    addField(CategoryDb::defaultSubTitle.name, String::class.java)
                }

            categoriesSchema?.apply {
                addRealmListField(RecipeDetailsDb::categories.name, categoryDbSchema)
            }

            categoriesSchema?.apply {
                addField(
                    "locale", String::class.java
                )
            }
        }
    }

    companion object {
        private const val VERSION_ADD_CATEGORIES = 5L
    }
}
