/*
 * Serves remote config values, preferring the experiment repository and switching to the plain
 * remote config snapshot when that stream fails. Each typed getter pairs an experiment lookup with
 * the matching snapshot getter through withFallback, using the same key on both paths.
 */
package app.realm

import app.experiments.RemoteConfigExperimentRepository
import domain.RemoteConfigsWrapperRepository
import remoteconfig.MobileResult
import remoteconfig.RemoteConfigSnapshot
import io.reactivex.rxjava3.core.Flowable

class RemoteConfigValues(
    private val remoteConfigRepository: MobileResult,
    private val remoteConfigExperimentRepository: RemoteConfigExperimentRepository,
) : RemoteConfigsWrapperRepository {

    // Falls back to the plain remote config values when the experiment lookup fails
    private fun <T> Flowable<T>.withFallback(fallback: (RemoteConfigSnapshot) -> T): Flowable<T> =
        onErrorResumeNext { _ ->
            remoteConfigRepository.fetch().map { configValue ->
                fallback(configValue)
            }
        }

    /**
     * On any error, even after values were emitted, the stream continues with fetch() mapped to
     * the snapshot's boolean for the same key. An error from fetch() itself still reaches the
     * subscriber.
     */
    override fun getBoolean(key: String): Flowable<Boolean?> =
        remoteConfigExperimentRepository.getBoolean(key)
            .withFallback { configValue ->
                configValue.getBoolean(key)
            }

    override fun getString(key: String): Flowable<String?> =
        remoteConfigExperimentRepository.getString(key)
            .withFallback { configValue ->
                configValue.getString(key)
            }

    override fun getDouble(key: String): Flowable<Double?> =
        remoteConfigExperimentRepository.getDouble(key)
            .withFallback { configValue ->
                configValue.getDouble(key)
            }

    override fun getLong(key: String): Flowable<Long?> =
        remoteConfigExperimentRepository.getLong(key)
            .withFallback { configValue ->
                configValue.getLong(key)
            }
}
