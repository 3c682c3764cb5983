package app.experiments

import reactive.Completable

/**
 * Only forwards the experiment fetch; completion and errors come from the repository.
 */
class RemoteConfigExperimentFlags(private val remoteConfigExperimentRepository: RemoteConfigExperimentRepository) {
    fun getExperiment(): Completable = remoteConfigExperimentRepository.fetchExperiments()
}
