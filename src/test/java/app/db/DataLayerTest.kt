/*
 * Takes the Realm provider, the key-value repository and the named list of realm migrations from
 * the app's Koin. The first test opens the Realm with an empty transaction, stores a string, and
 * reads it and its key back. The second builds a fresh Realm file at schema 1, moves it to 2 by
 * creating the RecipeDetailsDb class, then opens it at 46 through the app's migrations. That test
 * passes if no migration throws.
 */
package app.db

import app.keyvalue.KeyValueRepository
import app.realm.RealmProvider
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The Realm, the key-value store and the realm migrations, as the app's Koin hands them out. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Test
    fun theRealmOpensAndTheKeyValueStoreKeepsAValue() {
        val koin = GlobalContext.get()
        // An empty transaction opens the Realm and writes once, and the instance is closed again.
        koin.get<RealmProvider>().getRealm().apply { executeTransaction { } }.close()
        val store = koin.get<KeyValueRepository>()

        store.setString("greeting", "hello").blockingAwait()

        // The default "none" would only come back if the key were missing.
        assertEquals("hello", store.getString("greeting", "none"))
        assertEquals(true, store.containsKey("greeting").blockingGet())
    }

    @Test
    fun theAppsMigrationsRunFromVersionOneTo46() {
        val migrations = GlobalContext.get().get<List<RealmMigration>>(named("realm migrations"))
        // nanoTime gives each run its own file, so an earlier run's schema version cannot get in
        // the way.
        val name = "migration-test-${System.nanoTime()}.realm"
        // Opening at version 1 with no classes writes the file's starting schema.
        Realm.getInstance(RealmConfiguration.Builder().name(name).schemaVersion(1L).build()).close()
        // The class of the first schema that the later migrations change.
        Realm.getInstance(
            RealmConfiguration.Builder().name(name).schemaVersion(2L)
                .migration { realm, _, _ -> realm.schema.create("RecipeDetailsDb") }
                .build()
        ).close()

        // Each migration in the list is called in order with the same old version 2 and new
        // version 46. Which steps run therefore depends on how each migration reads those
        // versions.
        Realm.getInstance(
            RealmConfiguration.Builder().name(name).schemaVersion(46L)
                .migration { realm, oldVersion, newVersion -> migrations.forEach { it.migrate(realm, oldVersion, newVersion) } }
                .build()
        ).close()
    }
}
