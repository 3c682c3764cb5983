package app.db.migrations

import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Adds the owned recipe ids, stored one row per id, after version 24 dropped the owned versions.
 */
class MigrationTo25 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION) {
            realm.schema.create(OwnedRecipeIdDb::class.java.simpleName).apply {
                addField(OwnedRecipeIdDb::recipeId.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
            }
        }
    }

    private companion object {
        const val VERSION = 25L
    }
}
