package storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The version name the app reports, overridable in the debug menu. */
interface VersionNameStore {

    fun setVersionName(versionName: String): Completable

    fun getVersionName(): Single<String>
}
