/*
 * Exposes Firebase Remote Config through RxJava. fetchAndActivate and reset wrap the SDK's task
 * callbacks in Completables. The observe methods read typed values from the shared
 * FirebaseRemoteConfig instance. A BehaviorRelay holds that instance and emits it again after each
 * fetch-and-activate attempt, so existing observers read their keys again. Both Completables
 * complete even when an SDK step fails, and the failure is only logged.
 */
package app.remoteconfig2

import app.experiments.RemoteConfigExperimentRepository
import app.logging.Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_STATIC
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.get
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class FirebaseRemoteConfigRepository : RemoteConfigExperimentRepository {

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Seeded with the instance, so a new subscriber reads the current values at once instead of
     * waiting for a fetch.
     */
    private val configSubject: BehaviorRelay<FirebaseRemoteConfig> = BehaviorRelay.createDefault(remoteConfig)

    override fun reset(): Completable = Completable.create { emitter -> resetRemoteConfig(emitter) }

    override fun fetchAndActivate(): Completable = Completable.create { emitter -> fetchRemoteConfig(emitter) }

    override fun observeString(key: String): Observable<String> =
        observeConfigValue<String>(key) { remoteConfigValue: FirebaseRemoteConfigValue ->
            remoteConfigValue.asString()
        }

    override fun observeBoolean(key: String): Observable<Boolean> =
        observeConfigValue<Boolean>(key) { remoteConfigValue: FirebaseRemoteConfigValue ->
            remoteConfigValue.asBoolean()
        }

    override fun observeLong(key: String): Observable<Long> =
        observeConfigValue<Long>(key) { remoteConfigValue: FirebaseRemoteConfigValue ->
            remoteConfigValue.asLong()
        }

    override fun observeDouble(key: String): Observable<Double> =
        observeConfigValue<Double>(key) { remoteConfigValue: FirebaseRemoteConfigValue ->
            remoteConfigValue.asDouble()
        }

    // Reads the "<key>_override" entry; a value that only comes from the static defaults is an error.
    private fun <T : Any> observeConfigValue(key: String, transformValue: (FirebaseRemoteConfigValue) -> T): Observable<T> {
        val debugMenuOverrideKey = "${key}_override"
        // flatMap repeats the lookup on every relay emission. An error ends the Rx stream, so the
        // first emission without an override ends that observer, even if a later fetch would
        // supply one.
        return configSubject.flatMap { remoteConfig: FirebaseRemoteConfig ->
            val value = remoteConfig[debugMenuOverrideKey]
            if (value.source == VALUE_SOURCE_STATIC) {
                Observable.error<T>(RuntimeException("value not overridden"))
            } else {
                Observable.just(transformValue(value))
            }
        }
    }

    private fun resetRemoteConfig(emitter: CompletableEmitter) {
        remoteConfig.reset()
            .addOnCompleteListener { resetTask: Task<Void?> -> onResetComplete(emitter, resetTask) }
    }

    private fun onResetComplete(emitter: CompletableEmitter, task: Task<out Any?>) {
        if (!task.isSuccessful) {
            Logger.instance.error(task.exception, "firebase remote config could not be reset")
        } else {
            Logger.instance.info("firebase remote config was reset")
        }
        // Completes on failure as well. Unlike activation, a reset never emits to configSubject,
        // so observers keep the values they last read.
        emitter.onComplete()
    }

    private fun fetchRemoteConfig(emitter: CompletableEmitter) {
        // Four hours, or 14,400 seconds. It serves both as the minimum fetch interval and as the
        // cache expiration passed to this fetch.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(4)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener { taskFetchConfig: Task<Void?> -> onFetchComplete(emitter, taskFetchConfig) }
    }

    private fun onFetchComplete(emitter: CompletableEmitter, taskFetchConfig: Task<out Any?>) {
        if (!taskFetchConfig.isSuccessful) {
            Logger.instance.error(taskFetchConfig.exception, "firebase remote config could not be fetched")
            // A failed fetch skips activation and emits nothing to observers, yet the Completable
            // still completes.
            emitter.onComplete()
        } else {
            remoteConfig.activate()
                .addOnCompleteListener { taskActivateConfig: Task<Boolean?> ->
                    onActivateComplete(
                        emitter,
                        taskActivateConfig
                    )
                }
        }
    }

    private fun onActivateComplete(emitter: CompletableEmitter, taskActivateConfig: Task<out Any?>) {
        if (taskActivateConfig.isSuccessful) {
            Logger.instance.info("firebase remote config was fetched and activated")
        } else {
            Logger.instance.error(taskActivateConfig.exception, "firebase remote config could not be activated")
        }
        // Emits even when activation failed, so observers read again whatever values are currently
        // active.
        configSubject.accept(remoteConfig)
        emitter.onComplete()
    }

    companion object
}
