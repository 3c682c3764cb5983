/*
 * Wraps a RealmResults query as a Flowable that emits one freshly mapped list per change set.
 */
package app.realm

import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Flowable
import io.realm.RealmResults
import io.reactivex.rxjava3.core.BackpressureStrategy

/**
 * Backpressure is MISSING, so no buffering or dropping happens here, and disposal runs on the
 * provider's scheduler.
 */
fun <E, R : Any> RealmResults<E>.resultsAsFlowable(
    realmProvider: RealmProvider2,
    transform: (E) -> R
): Flowable<List<R>> =
    asChangesetObservable()
        .`as`(RxJavaBridge.toV3Observable())
        .toFlowable(BackpressureStrategy.MISSING)
        .subscribeOnRealm(realmProvider)
        .scanCollectionChanges(transform)
