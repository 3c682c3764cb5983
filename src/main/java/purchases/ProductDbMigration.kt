/*
 * Realm migration step that creates the ProductDb table when a database older than schema version
 * 41 is opened.
 */
package purchases

import com.evromex.android.profile.data.purchases.model.ProductDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class ProductDbMigration : RealmMigration {

    @Suppress("ReturnCount")
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // A file at version 40 gets the new table; at version 41 or higher the schema is left as
        // it is.
        if (oldVersion < MIGRATION_VERSION.toLong()) {
            realm.schema
                .create(ProductDb::class.java.simpleName)
                .addField(ProductDb::id.name, String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField(ProductDb::runtimeInMonths.name, Int::class.java)
                .addField(ProductDb::title.name, String::class.java, FieldAttribute.REQUIRED)
                .addField(ProductDb::description.name, String::class.java, FieldAttribute.REQUIRED)
        }
    }

    private companion object {
        private const val MIGRATION_VERSION = 41
    }
}
