package app.realm

import Uf.d_2
import gf.i_2
import io.realm.rx.CollectionChange

fun <T : Any> i_2<T>.subscribeOnRealm(realmProvider: RealmProvider): i_2<T> =
    k { upstream -> upstream.t0(realmProvider.scheduler) }

// Maps every change to a new list; the empty seed value of the scan is skipped
fun <C : CollectionChange<*>> i_2<C>.scanCollectionChanges(transform: Any.() -> Any): i_2<List<Any>> =
    i0(listOf<Any>()) { _, newResult -> toMappedList(newResult, transform) }
        .k0(1)

/**
 * Each element of the change's collection is cast to Any and passed through transform once,
 * keeping collection order.
 */
fun toMappedList(collectionFromDatabase: CollectionChange<*>, transform: Any.() -> Any): List<Any> =
    d_2.T(collectionFromDatabase.collection.map { transform(it as Any) })
