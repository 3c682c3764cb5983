/*
 * Stores and reads back one sort preference per target, both passed as plain strings, reactively.
 */
package app.sortpreference2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface SortPreferenceStorage {
    fun storeSortingForTarget(sortPreferenceTarget: String, sortPreference: String): Completable

    fun retrieveSortingForTarget(sortPreferenceTarget: String): Single<String>
}
