/*
 * Realm migration step that, below version 14, creates the MyWeekDb class: a required date, a list
 * of MyDayDb days, and a required dayKey string as its primary key.
 */
package app.db.migrations

import com.evromex.android.planner.data.datasource.MyDayDb
import com.evromex.android.planner.data.datasource.MyWeekDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

/**
 * Adds the planner week, keyed by its formatted start day; needs the version-13 class.
 */
class MigrationTo14 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            // As in step 13, requireNotNull fails the migration unless the MyDayDb class already
            // exists.
            val daySchema = requireNotNull(realm.schema.get(MyDayDb::class.java.simpleName))
            realm.schema.create(MyWeekDb::class.java.simpleName).apply {
                // As primary key, dayKey allows only one week row per key value.
                addField(MyWeekDb::dayKey.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                addField(MyWeekDb::date.name, Date::class.java, FieldAttribute.REQUIRED)
                addRealmListField(MyWeekDb::days.name, daySchema)
            }
        }
    }

    private companion object {
        const val VERSION = 14L
    }
}
