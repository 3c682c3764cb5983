// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls. Data lives in memory, per configuration name, for the
// life of the process.
package io.realm

import android.content.Context

/** Marks a model class; [RealmObject] is the usual base. */
interface RealmModel

abstract class RealmObject : RealmModel {
    /** Removes this managed object; links to it become null and lists drop it. Needs a write transaction. */
    fun deleteFromRealm() {
        RealmStore.owning(this).delete(this)
    }
}

enum class Case { SENSITIVE, INSENSITIVE }

enum class FieldAttribute { PRIMARY_KEY, REQUIRED }

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class RealmConfiguration private constructor(
    internal val name: String,
    internal val schemaVersion: Long,
    internal val modules: List<Any>,
    internal val migration: RealmMigration?,
) {
    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var modules = listOf<Any>()
        private var migration: RealmMigration? = null

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun modules(baseModule: Any, vararg additionalModules: Any) = apply { modules = listOf(baseModule) + additionalModules }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration(name, schemaVersion, modules, migration)
    }
}

class Realm private constructor(private val store: RealmStore) {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    /** Runs the transaction and commits it; an exception cancels every change it made and is rethrown. */
    fun executeTransaction(transaction: Transaction) = store.transaction { transaction.execute(this) }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(store) { store.objectsOf(clazz).map(clazz::cast) }

    fun insert(obj: RealmModel) {
        store.read { store.copyIn(obj, update = false) }
    }

    fun insertOrUpdate(obj: RealmModel) {
        store.read { store.copyIn(obj, update = true) }
    }

    fun insertOrUpdate(objects: Collection<RealmModel>) {
        store.read { objects.forEach { store.copyIn(it, update = true) } }
    }

    /** A detached deep copy: later changes to it do not reach the stored object. */
    fun <E : RealmModel> copyFromRealm(realmObject: E): E = store.read { store.copyOut(realmObject) }

    fun close() {
        // Nothing to release: the data stays in memory for the next instance of this configuration.
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
            // Nothing to load: there is no file, the store is made on first getInstance.
        }

        /** Opens the store of this configuration's name; an older schema version runs the migration first. */
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = synchronized(RealmStore.all) {
            val store = RealmStore.all.getOrPut(configuration.name) {
                RealmStore(configuration.schemaVersion).also { s -> configuration.modules.forEach(s::registerModule) }
            }
            val oldVersion = store.schemaVersion
            require(oldVersion <= configuration.schemaVersion) {
                "Schema version $oldVersion of '${configuration.name}' is newer than ${configuration.schemaVersion}"
            }
            if (oldVersion < configuration.schemaVersion) {
                val migration = checkNotNull(configuration.migration) {
                    "Migration is required from version $oldVersion to ${configuration.schemaVersion}"
                }
                configuration.modules.forEach { store.registerModule(it, withSchema = false) }
                store.transaction { migration.migrate(DynamicRealm(store), oldVersion, configuration.schemaVersion) }
                store.schemaVersion = configuration.schemaVersion
                configuration.modules.forEach(store::registerModule)
            }
            Realm(store)
        }
    }
}
