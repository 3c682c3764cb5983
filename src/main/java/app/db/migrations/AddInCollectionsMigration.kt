/*
 * Creates InCollectionsDb and attaches it to RecipeDetailsDb as an inCollections list for realms
 * older than version 7. RecipeDetailsDb is looked up first and may be null. The new class is
 * created in either case, and only the link is skipped when the parent is missing.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.InCollectionsDb
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddInCollectionsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_IN_COLLECTIONS) {
            realm.schema.also { root ->
                val recipeDetailsSchema =
                    root.get(RecipeDetailsDb::class.java.simpleName)

                root.create(InCollectionsDb::class.java.simpleName)
                    .apply {
                        addField(InCollectionsDb::id.name, String::class.java, FieldAttribute.REQUIRED)

                        addField(InCollectionsDb::title.name, String::class.java)
                        addField(InCollectionsDb::market.name, String::class.java)
                        // javaObjectType gives java.lang.Integer, so recipesCount is a nullable
                        // integer field rather than a required int.
                        addField(
                            InCollectionsDb::recipesCount.name,
                            Int::class.javaObjectType
                        )
                        addField(InCollectionsDb::imageUrl.name, String::class.java)
                    }
                    .apply {
                        // Here this is the InCollectionsDb schema that was just created.
                        recipeDetailsSchema?.addRealmListField(RecipeDetailsDb::inCollections.name, this)
                    }
            }
        }
    }

    companion object {
        private const val VERSION_ADD_IN_COLLECTIONS = 7L
    }
}
