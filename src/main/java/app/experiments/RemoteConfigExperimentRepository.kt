package app.experiments

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The experiment values of the remote config (Firebase Remote Config): fetched and activated on
 * start, reset on logout, read by key.
 */
interface RemoteConfigExperimentRepository {
    fun reset(): Completable

    fun fetchAndActivate(): Completable

    fun observeString(key: String): Observable<String>

    fun observeBoolean(key: String): Observable<Boolean>

    fun observeLong(key: String): Observable<Long>

    fun observeDouble(key: String): Observable<Double>
}
