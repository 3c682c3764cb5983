/*
 * Creates RecipeTagDb with required id and name strings, adds a tags list of it to
 * RecipeDetailsDb, and adds a nullable language string to RecipeDetailsDb, for realms older than
 * version 4.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import com.evromex.android.recipe.data.datasource.RecipeTagDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddRecipeTagsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_TAGS) {
            // tagsSchema below is the RecipeDetailsDb schema, not the tag class. When it is null,
            // RecipeTagDb is still created but neither the tags field nor the language field is
            // added.
            realm.schema.also { root ->
                val tagsSchema =
                    root.get(RecipeDetailsDb::class.java.simpleName)
                val recipeTagSchema = root.create(RecipeTagDb::class.java.simpleName)
                    .apply {
                        addField(RecipeTagDb::id.name, String::class.java, FieldAttribute.REQUIRED)
                        addField(RecipeTagDb::name.name, String::class.java, FieldAttribute.REQUIRED)
                    }

                tagsSchema?.apply {
                    addRealmListField(RecipeDetailsDb::tags.name, recipeTagSchema)
                }
                tagsSchema?.apply {
                    addField(
                        "language", String::class.java
                    )
                }
            }
        }
    }

    companion object {
        private const val VERSION_ADD_TAGS = 4L
    }
}
