/*
 * Exposes the repository's reset as a Completable through getExperiment, and does nothing else.
 */
package app.experiments

import io.reactivex.rxjava3.core.Completable

class RemoteConfigExperimentFlags(private val remoteConfigExperimentRepository: RemoteConfigExperimentRepository) {
    fun getExperiment(): Completable = remoteConfigExperimentRepository.reset()
}
