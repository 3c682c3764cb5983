/*
 * Creates VariantClusterDb with required uid and clusterType strings and links it from
 * RecipeDetailsDb as a variantCluster list for realms below version 16.
 */
package app.db.migrations

import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import com.evromex.android.recipe.data.datasource.VariantClusterDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class AddVariantClusterMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < VERSION_ADD_VARIANT_CLUSTER) {
            realm.schema.also { root ->
                val recipeDetailsSchema =
                    root.get(RecipeDetailsDb::class.java.simpleName)

                root.create(VariantClusterDb::class.java.simpleName)
                    .apply {
                        // clusterDefaultId is not added here, because
                        // AddVariantClusterDefaultIdMigration adds it below version 17.
                        addField(VariantClusterDb::uid.name, String::class.java, FieldAttribute.REQUIRED)
                        addField(VariantClusterDb::clusterType.name, String::class.java, FieldAttribute.REQUIRED)
                    }
                    .apply {
                        // this is the new VariantClusterDb schema. When RecipeDetailsDb is absent,
                        // the ?. call skips only the link and leaves the class created.
                        recipeDetailsSchema?.addRealmListField(RecipeDetailsDb::variantCluster.name, this)
                    }
            }
        }
    }

    companion object {
        private const val VERSION_ADD_VARIANT_CLUSTER = 16L
    }
}
