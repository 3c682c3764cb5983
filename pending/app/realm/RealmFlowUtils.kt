package app.realm

import io.reactivex.rxjava3.core.Flowable
import io.realm.rx.CollectionChange

fun <T : Any> Flowable<T>.subscribeOnRealm(realmProvider: RealmProvider): Flowable<T> =
    compose { upstream -> upstream.unsubscribeOn(realmProvider.scheduler) }

// Maps every change to a new list; the empty seed value of the scan is skipped
fun <C : CollectionChange<*>> Flowable<C>.scanCollectionChanges(transform: Any.() -> Any): Flowable<List<Any>> =
    scan(listOf<Any>()) { _, newResult -> toMappedList(newResult, transform) }
        .skip(1)

/**
 * Each element of the change's collection is cast to Any and passed through transform once,
 * keeping collection order.
 */
fun toMappedList(collectionFromDatabase: CollectionChange<*>, transform: Any.() -> Any): List<Any> =
    collectionFromDatabase.collection.map { transform(it as Any) }.toList()
