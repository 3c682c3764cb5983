/*
 * Realm migration step that, below version 46, adds a nullable String recipeImageUrl to
 * WelnoNorDb; if that class is absent, the safe call makes the step a no-op.
 */
package app.db.migrations

import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Cooking activities carry the image of the recipe being cooked.
 */
class MigrationTo46 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.get(WelnoNorDb::class.java.simpleName)?.apply {
                addField(WelnoNorDb::recipeImageUrl.name, String::class.java)
            }
        }
    }

    private companion object {
        const val VERSION = 46L
    }
}
