package app.settings.cookie

import gf.b_2
import gf.w_2
import keyvalue.KeyValueRepository
import storage.VersionNameStore

class VersionNameSettingsStore(
    private var keyValueRepository: KeyValueRepository,
    private var defaultVersionName: String
) : VersionNameStore {

    // The default is not stored; reading falls back to it when the key is missing.
    override fun setVersionName(versionName: String): b_2 =
        when (versionName == defaultVersionName) {
            // Removing rather than storing means a later change to defaultVersionName also reaches
            // users who picked the old default.
            true -> keyValueRepository.remove(VERSION_NAME)
            else -> keyValueRepository.putString(VERSION_NAME, versionName)
        }

    override fun getVersionName(): w_2<String> = w_2.w(this::readVersionName)

    /**
     * A missing key returns the current defaultVersionName.
     */
    private fun readVersionName(): String = keyValueRepository.getString(VERSION_NAME, defaultVersionName)

    companion object {
        private const val VERSION_NAME = "version name key"
    }
}
