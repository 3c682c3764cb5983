/*
 * Persists a version name in a KeyValueRepository and treats the constructor's default as the
 * value of an absent key. For example, with a default of "2.3", setVersionName("2.3") deletes the
 * entry and a later getVersionName() still yields "2.3", while "2.4" is stored as given.
 */
package app.settings.cookie

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository
import storage.VersionNameStore

class VersionNameSettingsStore(
    private var keyValueRepository: KeyValueRepository,
    private var defaultVersionName: String
) : VersionNameStore {

    // The default is not stored; reading falls back to it when the key is missing.
    override fun setVersionName(versionName: String): Completable =
        when (versionName == defaultVersionName) {
            true -> keyValueRepository.remove(VERSION_NAME)
            else -> keyValueRepository.putString(VERSION_NAME, versionName)
        }

    /**
     * The read is deferred until subscription.
     */
    override fun getVersionName(): Single<String> = Single.fromCallable(this::readVersionName)

    private fun readVersionName(): String = keyValueRepository.getString(VERSION_NAME, defaultVersionName)

    companion object {
        private const val VERSION_NAME = "version name key"
    }
}
