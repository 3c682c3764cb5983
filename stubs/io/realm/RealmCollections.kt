// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls. Lists, live results and queries evaluated by
// reflection on the model fields.
package io.realm

import io.reactivex.Observable
import io.realm.rx.CollectionChange

/** A plain list; once its owner is stored, the model objects in it are stored with it. */
class RealmList<E> : ArrayList<E>() {
    /** Deletes the model objects it holds from their store, then empties the list. */
    fun deleteAllFromRealm() {
        toList().forEach { if (it is RealmModel) RealmStore.owning(it).delete(it) }
        clear()
    }
}

/** Live results: read again after every change of the store. Iteration walks a snapshot. */
class RealmResults<E> internal constructor(
    private val store: RealmStore,
    private val source: () -> List<E>,
) : AbstractList<E>() {
    private var cached: List<E> = emptyList()
    private var cachedAt = -1L

    private fun current(): List<E> = store.read {
        if (cachedAt != store.dataVersion) {
            cached = source()
            cachedAt = store.dataVersion
        }
        cached
    }

    override val size: Int get() = current().size
    override fun get(index: Int): E = current()[index]
    override fun iterator(): Iterator<E> = current().iterator()
    override fun listIterator(): ListIterator<E> = current().listIterator()
    override fun listIterator(index: Int): ListIterator<E> = current().listIterator(index)

    fun where(): RealmQuery<E> = RealmQuery(store) { current() }

    fun deleteAllFromRealm(): Boolean = store.read {
        val all = current()
        all.forEach { store.delete(it as Any) }
        all.isNotEmpty()
    }

    fun setValue(fieldName: String, value: Any?) = store.read {
        store.requireTx()
        current().forEach { store.set(it as Any, fieldName, value) }
    }

    /** Emits these results now and again after each commit that changes them or the objects they reach. */
    fun asChangesetObservable(): Observable<CollectionChange<RealmResults<E>>> = Observable.create { emitter ->
        val listener = store.listen(this) { if (!emitter.isDisposed) emitter.onNext(CollectionChange(this)) }
        emitter.setCancellable { store.listeners.remove(listener) }
        emitter.onNext(CollectionChange(this))
    }
}

class RealmQuery<E> internal constructor(private val store: RealmStore, private val base: () -> List<E>) {
    private val conditions = mutableListOf<(Any) -> Boolean>()
    private val sortFields = mutableListOf<String>()

    // A dotted name follows links, lists and linking objects; the condition holds if any value reached holds it.
    private fun where(fieldName: String, test: (Any?) -> Boolean) = apply {
        conditions += { obj -> store.path(obj, fieldName).any(test) }
    }

    fun equalTo(fieldName: String, value: Any?) = where(fieldName) { same(it, value) }

    fun `in`(fieldName: String, values: Array<out Any?>) = where(fieldName) { v -> values.any { same(v, it) } }

    fun lessThan(fieldName: String, value: Any) = where(fieldName) { (compare(it, value) ?: 0) < 0 }

    fun between(fieldName: String, from: Any, to: Any) =
        where(fieldName) { v -> compare(v, from)?.let { it >= 0 } == true && compare(v, to)?.let { it <= 0 } == true }

    /** `*` matches any run of characters, `?` one character. */
    fun like(fieldName: String, value: String, casing: Case): RealmQuery<E> {
        val pattern = value.split("*").joinToString(".*") { part -> part.split("?").joinToString(".") { Regex.escape(it) } }
        val regex = if (casing == Case.INSENSITIVE) Regex(pattern, RegexOption.IGNORE_CASE) else Regex(pattern)
        return where(fieldName) { it is String && regex.matches(it) }
    }

    fun sort(fieldName: String) = apply { sortFields += fieldName }

    private fun evaluate(): List<E> = store.read {
        val found = base().filter { e -> conditions.all { it(e as Any) } }
        sortFields.foldRight(found) { field, list ->
            list.sortedWith { a, b -> compareNullable(store.path(a as Any, field).firstOrNull(), store.path(b as Any, field).firstOrNull()) }
        }
    }

    fun findAll(): RealmResults<E> = RealmResults(store, ::evaluate)

    fun findFirst(): E? = evaluate().firstOrNull()

    fun count(): Long = evaluate().size.toLong()

    private companion object {
        fun same(a: Any?, b: Any?): Boolean = when {
            a is Number && b is Number -> compare(a, b) == 0
            a is Enum<*> && b is String -> a.name == b
            a is String && b is Enum<*> -> a == b.name
            else -> a == b
        }

        @Suppress("UNCHECKED_CAST")
        fun compare(a: Any?, b: Any?): Int? = when {
            a == null || b == null -> null
            a is Number && b is Number ->
                if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
                else a.toLong().compareTo(b.toLong())
            a is Comparable<*> && a.javaClass.isInstance(b) -> (a as Comparable<Any>).compareTo(b)
            else -> null
        }

        fun compareNullable(a: Any?, b: Any?): Int = when {
            a == null && b == null -> 0
            a == null -> -1
            b == null -> 1
            else -> compare(a, b) ?: 0
        }
    }
}
