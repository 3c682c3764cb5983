/*
 * Copies a list's elements, in order, into a new RealmList.
 */
package app.extensions

import io.realm.RealmList

fun <T> List<T>.toRealmList(): RealmList<T> {
    return RealmList<T>().also {
        it.addAll(this)
    }
}
