/*
 * Hands a version name to the version name store and returns that store's Completable unchanged.
 */
package app.debugsettings

import io.reactivex.rxjava3.core.Completable
import storage.VersionNameStore

class SaveVersionNameUseCase(private val versionNameStore: VersionNameStore) {

    fun save(versionName: String): Completable = versionNameStore.setVersionName(versionName)
}
