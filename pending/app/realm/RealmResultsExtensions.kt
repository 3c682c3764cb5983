package app.realm

import gf.i_2
import io.realm.RealmResults

/**
 * Every changeset of these results produces a freshly mapped list of all items.
 */
fun RealmResults<out Any>.resultsAsFlowable(
    realmProvider: RealmProvider,
    transform: Any.() -> Any
): i_2<List<Any>> =
    asChangesetObservable()
        .b(Oe.b_2.a())
        .o0(gf.a_2.MISSING)
        .subscribeOnRealm(realmProvider)
        .scanCollectionChanges { transform(this) }
