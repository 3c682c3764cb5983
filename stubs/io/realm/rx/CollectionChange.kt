// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls.
package io.realm.rx

/** One emission of RealmResults.asChangesetObservable: the live collection after a change. */
class CollectionChange<E : List<*>>(val collection: E)
