// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls. The in-memory store behind one configuration name:
// objects per model class, write transactions with rollback, and change notification.
package io.realm

import android.os.Handler
import android.os.Looper
import io.realm.annotations.Ignore
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmModule
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** An object of a class that exists only in the schema (made by a migration), not in the code. */
internal class DynamicRow(val className: String, val values: LinkedHashMap<String, Any?>)

internal class RealmStore(var schemaVersion: Long) {
    private val lock = ReentrantLock()
    @Volatile private var txThread: Thread? = null
    private var undo: Undo? = null
    internal val tables = LinkedHashMap<String, MutableList<Any>>()
    internal val managed: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    internal val classes = HashMap<String, Class<*>>()
    internal val schema = RealmSchema(this)
    @Volatile internal var dataVersion = 0L
    internal val listeners = CopyOnWriteArrayList<Listener>()

    fun <T> read(block: () -> T): T = lock.withLock(block)
    fun inTx() = txThread === Thread.currentThread()
    fun requireTx() = check(inTx()) { "Changing Realm data can only be done from inside a transaction." }

    /** The module's classes; their schema is added too unless a migration is about to build it. */
    fun registerModule(module: Any, withSchema: Boolean = true) {
        // Only the classes the annotation lists are registered; Realm's allClasses setting is not
        // read.
        module.javaClass.getAnnotation(RealmModule::class.java)?.classes?.forEach {
            if (withSchema) register(it.java) else classes.putIfAbsent(it.java.simpleName, it.java)
        }
    }

    fun register(clazz: Class<*>) {
        classes.putIfAbsent(clazz.simpleName, clazz)
        schema.define(clazz)
    }

    fun objectsOf(clazz: Class<*>): List<Any> = read {
        register(clazz)
        // Objects put into links or lists of stored objects are taken in only here and at commit,
        // and as the same instance, whereas Realm copies such an object in as soon as it is
        // assigned.
        if (inTx()) adoptReachable()
        tables[clazz.simpleName].orEmpty().filter { clazz.isInstance(it) }
    }

    // region transactions
    fun transaction(block: () -> Unit) {
        check(!inTx()) { "The Realm is already in a write transaction." }
        lock.lock()
        txThread = Thread.currentThread()
        undo = Undo()
        try {
            block()
            adoptReachable()
        } catch (t: Throwable) {
            undo?.restore()
            end()
            throw t
        }
        end()
        notifyListeners()
    }

    private fun end() {
        undo = null
        txThread = null
        dataVersion++
        lock.unlock()
    }

    /** Table membership and every field of every stored object as they were when the transaction began. */
    private inner class Undo {
        private val savedTables = tables.mapValues { ArrayList(it.value) }
        private val savedFields = IdentityHashMap<Any, List<Any?>>()
        private val savedRows = IdentityHashMap<DynamicRow, Map<String, Any?>>()
        private val savedLists = IdentityHashMap<RealmList<Any?>, List<Any?>>()

        init {
            managed.forEach { obj ->
                val values = if (obj is DynamicRow) LinkedHashMap(obj.values).also { savedRows[obj] = it }.values.toList()
                else meta(obj.javaClass).fields.map { it.field.get(obj) }.also { savedFields[obj] = it }
                @Suppress("UNCHECKED_CAST")
                values.filterIsInstance<RealmList<Any?>>().forEach { savedLists[it] = ArrayList(it) }
            }
        }

        fun restore() {
            tables.clear()
            tables.putAll(savedTables.mapValues { ArrayList(it.value) })
            managed.clear()
            savedRows.forEach { (row, values) -> managed.add(row); row.values.clear(); row.values.putAll(values) }
            savedFields.forEach { (obj, values) ->
                managed.add(obj)
                meta(obj.javaClass).fields.forEachIndexed { i, f -> f.field.set(obj, values[i]) }
            }
            savedLists.forEach { (list, items) -> list.clear(); list.addAll(items) }
        }
    }
    // endregion

    // region objects
    fun add(obj: Any) {
        requireTx()
        if (!managed.add(obj)) return
        val name = if (obj is DynamicRow) obj.className else obj.javaClass.simpleName.also { register(obj.javaClass) }
        tables.getOrPut(name) { mutableListOf() }.add(obj)
        if (obj !is DynamicRow) meta(obj.javaClass).fields.filter { it.backlink != null && it.field.type.isAssignableFrom(RealmResults::class.java) }.forEach { f ->
            f.field.set(obj, RealmResults(this) { backlinks(obj, f) })
        }
        dataVersion++
    }

    fun delete(obj: Any) = read {
        requireTx()
        check(managed.remove(obj)) { "Only objects stored in a Realm can be deleted." }
        tables[if (obj is DynamicRow) obj.className else obj.javaClass.simpleName]?.removeIf { it === obj }
        // Links to the deleted object become null and lists drop it.
        managed.forEach { holder ->
            if (holder is DynamicRow) holder.values.entries.forEach { e ->
                if (e.value === obj) e.setValue(null) else (e.value as? RealmList<*>)?.removeIf { it === obj }
            } else meta(holder.javaClass).fields.forEach { f ->
                val v = f.field.get(holder)
                if (v === obj) f.field.set(holder, null) else if (v is RealmList<*>) v.removeIf { it === obj }
            }
        }
        dataVersion++
    }

    /** Objects put into links or lists of stored objects are stored too, as Realm does when they are assigned. */
    private fun adoptReachable() {
        val work = ArrayDeque(managed.toList())
        while (work.isNotEmpty()) children(work.removeFirst()).forEach { child ->
            if (child !in managed) {
                add(child)
                work.addLast(child)
            }
        }
    }

    private fun children(obj: Any): List<Any> {
        val values = if (obj is DynamicRow) obj.values.values else meta(obj.javaClass).fields.filter { it.backlink == null }.map { it.field.get(obj) }
        return values.flatMap { if (it is RealmList<*>) it.filterNotNull() else listOfNotNull(it) }.filter { it is RealmModel || it is DynamicRow }
    }

    /** Stores a copy of [src]; an object whose primary key is stored already is updated in place when [update]. */
    fun copyIn(src: Any, update: Boolean, seen: IdentityHashMap<Any, Any> = IdentityHashMap()): Any {
        requireTx()
        if (src in managed) return src
        seen[src]?.let { return it }
        val m = meta(src.javaClass)
        val existing = m.primaryKey?.let { pk ->
            val key = pk.field.get(src)
            tables[src.javaClass.simpleName].orEmpty().firstOrNull { it.javaClass == src.javaClass && pk.field.get(it) == key }
        }
        require(existing == null || update) { "Primary key value already exists: ${m.primaryKey?.field?.get(src)}" }
        val target = existing ?: newInstance(src.javaClass)
        seen[src] = target
        copyFields(src, target) { copyIn(it, update, seen) }
        if (existing == null) add(target)
        return target
    }

    /**
     * Any object is copied here, stored or not, and outside a transaction too, whereas Realm
     * throws for an object it does not manage.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E : Any> copyOut(src: E, seen: IdentityHashMap<Any, Any> = IdentityHashMap()): E {
        seen[src]?.let { return it as E }
        val copy = newInstance(src.javaClass)
        seen[src] = copy
        copyFields(src, copy) { copyOut(it, seen) }
        return copy
    }

    private fun copyFields(src: Any, target: Any, copyModel: (Any) -> Any) {
        val value = { v: Any? -> if (v is RealmModel) copyModel(v) else if (v is Date) Date(v.time) else v }
        meta(src.javaClass).fields.filter { it.backlink == null && !it.ignored }.forEach { f ->
            val v = f.field.get(src)
            f.field.set(target, if (v is RealmList<*>) RealmList<Any?>().apply { v.forEach { add(value(it)) } } else value(v))
        }
    }

    private fun <T> newInstance(clazz: Class<T>): T = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    /** Values reached by a dotted field name; lists and linking objects give one value per element. */
    fun path(obj: Any, fieldPath: String): List<Any?> =
        fieldPath.split('.').fold(listOf<Any?>(obj)) { values, name ->
            values.filterNotNull().flatMap { v -> get(v, name).let { if (it is Collection<*>) it.toList() else listOf(it) } }
        }

    fun get(obj: Any, fieldName: String): Any? {
        if (obj is DynamicRow) return obj.values[fieldName]
        val f = meta(obj.javaClass).field(fieldName)
        return if (f.backlink != null) backlinks(obj, f) else f.field.get(obj)
    }

    fun set(obj: Any, fieldName: String, value: Any?) {
        requireTx()
        if (obj is DynamicRow) obj.values[fieldName] = value else meta(obj.javaClass).field(fieldName).field.set(obj, value)
    }

    private fun backlinks(obj: Any, f: FieldMeta): List<Any> = read {
        tables[f.elementType!!.simpleName].orEmpty().filter { holder ->
            get(holder, f.backlink!!).let { it === obj || (it is Collection<*> && it.any { e -> e === obj }) }
        }
    }
    // endregion

    // region notification
    internal class Listener(val results: RealmResults<*>, val handler: Handler?, var last: Any?, val onChange: () -> Unit)

    fun listen(results: RealmResults<*>, onChange: () -> Unit): Listener {
        val looper = runCatching { Looper.myLooper() }.getOrNull()
        return Listener(results, looper?.let { Handler(it) }, read { signature(results.toList()) }, onChange).also { listeners += it }
    }

    /** Each listener whose results or reached objects differ from what it last saw is called on its looper thread. */
    private fun notifyListeners() = listeners.forEach { l ->
        val now = read { signature(l.results.toList()) }
        val changed = synchronized(l) { (now != l.last).also { l.last = now } }
        if (!changed) return@forEach
        // On a thread with no looper the listener is still kept and runs on the committing thread,
        // and on its own looper thread it runs straight after the commit; Realm refuses listeners
        // on threads without a looper and delivers changes later through the looper.
        if (l.handler != null && l.handler.looper.thread !== Thread.currentThread()) l.handler.post { l.onChange() } else l.onChange()
    }

    private fun signature(v: Any?, seen: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())): Any? = when {
        v is RealmModel || v is DynamicRow -> {
            val id = System.identityHashCode(v)
            if (!seen.add(v!!)) id
            else if (v is DynamicRow) listOf(id) + v.values.values.map { signature(it, seen) }
            else listOf(id) + meta(v.javaClass).fields.filter { it.backlink == null }.map { signature(it.field.get(v), seen) }
        }
        v is Collection<*> -> v.map { signature(it, seen) }
        v is Date -> v.time
        else -> v
    }
    // endregion

    internal enum class Kind { LINK, LIST, VALUE }

    internal class FieldMeta(val field: Field) {
        val kind = when {
            RealmModel::class.java.isAssignableFrom(field.type) -> Kind.LINK
            RealmList::class.java.isAssignableFrom(field.type) -> Kind.LIST
            else -> Kind.VALUE
        }
        val elementType = (field.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>
        val backlink: String? = field.getAnnotation(LinkingObjects::class.java)?.value
        val ignored = field.isAnnotationPresent(Ignore::class.java)
        val primaryKey = field.isAnnotationPresent(PrimaryKey::class.java)
    }

    internal class ClassMeta(private val clazz: Class<*>) {
        val fields = generateSequence<Class<*>>(clazz) { it.superclass }
            .takeWhile { it != RealmObject::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .onEach { it.isAccessible = true }
            .map(::FieldMeta).toList()
        val primaryKey = fields.firstOrNull { it.primaryKey }
        fun field(name: String) = fields.firstOrNull { it.field.name == name }
            ?: throw IllegalArgumentException("Field '$name' does not exist in '${clazz.simpleName}'")
    }

    companion object {
        internal val all = ConcurrentHashMap<String, RealmStore>()
        private val metas = ConcurrentHashMap<Class<*>, ClassMeta>()
        fun meta(clazz: Class<*>): ClassMeta = metas.getOrPut(clazz) { ClassMeta(clazz) }

        /** The store that holds [obj] and is in a write transaction on this thread. */
        fun owning(obj: Any): RealmStore = all.values
            .firstOrNull { it.inTx() && obj in it.managed }
            ?: throw IllegalStateException("Only objects stored in a Realm can be deleted, inside a write transaction.")
    }
}
