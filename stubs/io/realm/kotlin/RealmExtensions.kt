// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = where(T::class.java)
