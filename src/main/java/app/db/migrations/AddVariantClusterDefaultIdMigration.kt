/*
 * Adds a required clusterDefaultId string to VariantClusterDb for realms older than version 17.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.VariantClusterDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddVariantClusterDefaultIdMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // From oldVersion 15, both this step and the version-16 step in AddVariantClusterMigration
        // apply, and from 16 only this one does. If VariantClusterDb is missing when this runs,
        // the also block is skipped.
        if (oldVersion < VERSION_ADD_VARIANT_CLUSTER_DEFAULT_ID) {
            realm.schema.get(VariantClusterDb::class.java.simpleName)?.also { variantClusterSchema ->
                variantClusterSchema.addField(
                    VariantClusterDb::clusterDefaultId.name,
                    String::class.java,
                    FieldAttribute.REQUIRED
                )
            }
        }
    }

    companion object {
        private const val VERSION_ADD_VARIANT_CLUSTER_DEFAULT_ID = 17L
    }
}
