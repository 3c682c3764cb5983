package app.mobile

import com.garrorio.remoteconfig.android.data.remoteconfig.RemoteConfigDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The app's remote config (feature toggles): fetched from the mobile config service, kept, and
 * read back, with a debug copy that can stand in for it.
 */
interface MobileRepository {
    fun isDebugConfigEnabled(): Single<Boolean>

    fun saveDebugConfig(enabled: Boolean, json: String): Completable

    fun fetchRemoteConfig(): Completable

    fun isValidJson(json: String): Single<Boolean>

    fun clearRemoteConfig(): Completable

    fun getRemoteConfig(): Single<RemoteConfigDto>

    fun getRemoteConfigJson(): Single<String>
}
