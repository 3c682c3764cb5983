/*
 * Deletes the OwnedThermomixVersionsDb class, which AddOwnedThermomixVersionMigration creates
 * below version 6, whenever a realm older than version 24 is migrated.
 */
package app.db.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

class RemoveOwnedThermomixVersionsMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_REMOVE_OWNED_THERMOMIX_VERSIONS) {
            realm.schema.remove("OwnedThermomixVersionsDb")
        }
    }

    private companion object {
        const val VERSION_REMOVE_OWNED_THERMOMIX_VERSIONS = 24L
    }
}
