/*
 * Realm migration that, when upgrading from a schema version below 15, adds a nullable String
 * field recipeSource to the PlannerRecipeDb class, skipping the step if that class is absent.
 */
package app.planner.migration

import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

class PlannerRecipeSourceMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < 15) {
            realm.schema.get(PlannerRecipeDb::class.java.simpleName)?.let { schema ->
                schema.addField("recipeSource", String::class.java)
            }
        }
    }
}
