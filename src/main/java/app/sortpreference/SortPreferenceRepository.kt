/*
 * Stores and reads a sort preference string for each target in a key-value repository. The key is
 * "sort preference " followed by the target, so target "list" gives the key "sort preference
 * list".
 */
package app.sortpreference

import app.keyvalue.KeyValueRepository
import app.sortpreference2.SortPreferenceStorage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class SortPreferenceRepository(private val keyValueRepository: KeyValueRepository) :
    SortPreferenceStorage {

    override fun storeSortingForTarget(sortPreferenceTarget: String, sortPreference: String): Completable =
        keyValueRepository.setString(keyFormat(sortPreferenceTarget), sortPreference)

    /**
     * fromCallable delays the read until subscription, and an empty string is passed as the
     * default.
     */
    override fun retrieveSortingForTarget(sortPreferenceTarget: String): Single<String> =
        Single.fromCallable { keyValueRepository.getString(keyFormat(sortPreferenceTarget), "") }

    private fun keyFormat(sortPreferenceTarget: String): String =
        "sort preference $sortPreferenceTarget"

    companion object

}
