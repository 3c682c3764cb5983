/*
 * Passes the version name from the version name store through unchanged.
 */
package app.debugsettings

import io.reactivex.rxjava3.core.Single
import storage.VersionNameStore

class LoadVersionNameUseCase(private val versionNameStore: VersionNameStore) {

    fun load(): Single<String> = versionNameStore.getVersionName()
}
