/*
 * Upgrades the Realm schema by creating the recommendation table with a required id primary key,
 * title and image list.
 */
package db.migration

import com.evromex.android.foundation.data.recommender.RecipeRecommendationDb

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class RecommendationMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Applies only when upgrading from a version below 36, so for example 35 runs it and 36
        // skips it.
        if (oldVersion < 36) {
            realm.schema.create(RecipeRecommendationDb::class.java.simpleName)
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("title", String::class.java)
                .addRealmListField("images", String::class.java)
        }
    }

    private companion object
}
