/*
 * Realm migration step that, below version 37, creates WelnoNorDb. It has an Int primary key id, a
 * required welnoNorId string, an optional deviceId, two required Dates, a required boolean
 * isTimeEstimated and a required state string.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

/**
 * Adds the cooking activities reported by the devices.
 */
class MigrationTo37 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.create(WelnoNorDb::class.java.simpleName).apply {
                // The key is a primitive int, unlike the String keys of the other classes, so rows
                // are told apart by number.
                addField(WelnoNorDb::id.name, Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                addField(WelnoNorDb::welnoNorId.name, String::class.java, FieldAttribute.REQUIRED)
                // deviceId is the only field that may be null.
                addField(WelnoNorDb::deviceId.name, String::class.java)
                addField(WelnoNorDb::endTimestamp.name, Date::class.java, FieldAttribute.REQUIRED)
                addField(WelnoNorDb::stateReceivedTimestamp.name, Date::class.java, FieldAttribute.REQUIRED)
                addField(WelnoNorDb::isTimeEstimated.name, Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                addField(WelnoNorDb::state.name, String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 37L
    }
}
