/*
 * Saves a sort preference under a target key and returns the storage's Completable as is, without
 * subscribing to it.
 */
package app.sortpreference2

import io.reactivex.rxjava3.core.Completable

class SetSortPreferenceUseCase(private val sortPreferenceRepository: SortPreferenceStorage) {
    fun execute(sortPreferenceTarget: String, sortPreference: String): Completable {
        return this.sortPreferenceRepository.storeSortingForTarget(sortPreferenceTarget, sortPreference)
    }
}
