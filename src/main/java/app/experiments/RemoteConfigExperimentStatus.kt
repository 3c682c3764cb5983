/*
 * Exposes the repository's fetch-and-activate step as a Completable for callers to subscribe to.
 */
package app.experiments

import io.reactivex.rxjava3.core.Completable

class RemoteConfigExperimentStatus(private val repository: RemoteConfigExperimentRepository) {
    fun getExperimentStatus(): Completable = repository.fetchAndActivate()
}
