/*
 * Reads the stored sort preference for a target key by handing the call straight to
 * SortPreferenceStorage as a Single.
 */
package app.sortpreference2

import io.reactivex.rxjava3.core.Single

class GetSortPreferenceUseCase(private val sortPreferenceRepository: SortPreferenceStorage) {
    fun execute(sortPreferenceTarget: String): Single<String> {
        return this.sortPreferenceRepository.retrieveSortingForTarget(sortPreferenceTarget)
    }
}
