/*
 * Creates the OwnedThermomixVersionsDb class, keyed by a non-null thermomixVersion string, for
 * realms older than version 6. RemoveOwnedThermomixVersionsMigration deletes the same class below
 * version 24.
 */
package app.db.migrations

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddOwnedThermomixVersionMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_OWNED_THERMOMIX_VERSION) {
            // The class name is a literal, so it has to match the name that the removal migration
            // passes to remove.
            realm.schema.create("OwnedThermomixVersionsDb")
                .apply {
                    addField("thermomixVersion", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                }
        }
    }

    private companion object {
        const val VERSION_ADD_OWNED_THERMOMIX_VERSION = 6L
    }
}
