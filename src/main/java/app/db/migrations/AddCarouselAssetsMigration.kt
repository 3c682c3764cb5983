/*
 * Adds the carouselAssets string list to RecipeDetailsDb for realms older than schema version 43;
 * the ?. lookup skips a realm that lacks that class.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddCarouselAssetsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_CAROUSEL_ASSETS) {
            realm.schema.get(RecipeDetailsDb::class.java.simpleName)?.apply {
                addRealmListField(
                    RecipeDetailsDb::carouselAssets.name,
                    String::class.java
                )
            }
        }
    }

    private companion object {
        /**
         * A realm migrating from 42 gets the field, and one at 43 or above does not.
         */
        const val VERSION_ADD_CAROUSEL_ASSETS = 43L
    }
}
