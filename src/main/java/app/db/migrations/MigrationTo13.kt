/*
 * Realm migration step that, for databases older than version 13, creates the MyDayDb class with
 * required id, title and date fields, plus a list of PlannerRecipeDb objects.
 */
package app.db.migrations

import com.evromex.android.planner.data.datasource.MyDayDb
import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

/**
 * Adds the planner day, holding its planned recipes; needs the version-12 class.
 */
class MigrationTo13 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            // requireNotNull throws IllegalArgumentException if PlannerRecipeDb is absent, so step
            // 12 must already have run on this schema; the list field needs that schema object.
            val recipeSchema = requireNotNull(realm.schema.get(PlannerRecipeDb::class.java.simpleName))
            realm.schema.create(MyDayDb::class.java.simpleName).apply {
                addField(MyDayDb::id.name, String::class.java, FieldAttribute.REQUIRED)
                addField(MyDayDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                addField(MyDayDb::date.name, Date::class.java, FieldAttribute.REQUIRED)
                addRealmListField(MyDayDb::recipes.name, recipeSchema)
            }
        }
    }

    private companion object {
        const val VERSION = 13L
    }
}
