package app.realm

import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Flowable
import io.realm.RealmResults
import io.reactivex.rxjava3.core.BackpressureStrategy

/**
 * Every changeset of these results produces a freshly mapped list of all items.
 */
fun RealmResults<out Any>.resultsAsFlowable(
    realmProvider: RealmProvider,
    transform: Any.() -> Any
): Flowable<List<Any>> =
    asChangesetObservable()
        .`as`(RxJavaBridge.toV3Observable())
        .toFlowable(BackpressureStrategy.MISSING)
        .subscribeOnRealm(realmProvider)
        .scanCollectionChanges { transform(this) }
