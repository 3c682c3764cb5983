/*
 * Realm migration step that creates the PlannerRecipeDb class with required String fields id,
 * title and image. Class and field names come from the model's simple class name and property
 * names, so the dynamic schema matches the model. It acts only when the stored version is below
 * 12.
 */
package app.db.migrations

import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Adds the planned recipe class that planner days link to.
 */
class MigrationTo12 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.create(PlannerRecipeDb::class.java.simpleName).apply {
                addField(PlannerRecipeDb::id.name, String::class.java, FieldAttribute.REQUIRED)
                addField(PlannerRecipeDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                addField(PlannerRecipeDb::image.name, String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 12L
    }
}
