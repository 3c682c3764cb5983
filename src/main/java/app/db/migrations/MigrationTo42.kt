/*
 * Realm migration step that, below version 42, adds a nullable String recipeId to WelnoNorDb, so
 * an activity may lack one; the step is skipped if the class is absent.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Cooking activities name the recipe being cooked.
 */
class MigrationTo42 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(WelnoNorDb::class.java.simpleName)?.apply {
                addField(WelnoNorDb::recipeId.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 42L
    }
}
