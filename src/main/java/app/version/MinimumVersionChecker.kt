/*
 * Emits whether the remote-config minimum version code is strictly greater than a fixed threshold.
 * A remote value equal to the threshold gives false. Each new config value yields a new Boolean,
 * and under backpressure only the latest is kept.
 */
package app.version

import app.experiments.RemoteConfigExperimentRepository as RemoteConfigsWrapperRepository
import homerepository.MinimumVersionProvider
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class MinimumVersionChecker(
    private val remoteConfigs: RemoteConfigsWrapperRepository
) : MinimumVersionProvider {

    override fun getMinimumVersionCode(): Flowable<Boolean> =
        remoteConfigs
            .observeLong(MINIMUM_VERSION_CODE_KEY)
            .map { minimumVersion -> minimumVersion > 29051570L }
            .toFlowable(BackpressureStrategy.LATEST)

    companion object {
        private const val MINIMUM_VERSION_CODE_KEY = "minimumVersionCode"
    }
}
