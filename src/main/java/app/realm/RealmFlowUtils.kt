package app.realm

import io.reactivex.rxjava3.core.Flowable
import io.realm.rx.CollectionChange

fun <T : Any> Flowable<T>.subscribeOnRealm(realmProvider: RealmProvider2): Flowable<T> =
    compose { upstream -> upstream.unsubscribeOn(realmProvider.scheduler) }

// Maps every change to a new list; the empty seed value of the scan is skipped
fun <E, C : CollectionChange<out List<E>>, R : Any> Flowable<C>.scanCollectionChanges(transform: (E) -> R): Flowable<List<R>> =
    scan(listOf<R>()) { _, newResult -> toMappedList(newResult, transform) }
        .skip(1)

/**
 * Each element of the change's collection is passed through transform once,
 * keeping collection order.
 */
fun <E, R> toMappedList(collectionFromDatabase: CollectionChange<out List<E>>, transform: (E) -> R): List<R> =
    collectionFromDatabase.collection.map { transform(it) }.toList()
