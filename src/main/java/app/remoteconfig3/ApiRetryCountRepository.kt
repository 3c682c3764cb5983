/*
 * Builds the retry config from two remote-config long values. zipWith pairs emissions by position,
 * so a new RetryConfig appears only after both sources have emitted another value.
 */
package app.remoteconfig3

import app.experiments.RemoteConfigExperimentRepository as RemoteConfigsWrapperRepository
import app.retry.RetryConfig
import app.retry.RetryConfigRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class ApiRetryCountRepository(
    private val remoteConfigsWrapperRepository: RemoteConfigsWrapperRepository
) : RetryConfigRepository {

    override fun getRetryConfig(): Observable<RetryConfig> =
        remoteConfigsWrapperRepository.observeLong("apiRetryCount400").zipWith(
            remoteConfigsWrapperRepository.observeLong("apiRetryCount500"), ApiRetryCountCombiner
        )

    private object ApiRetryCountCombiner : BiFunction<Number, Number, RetryConfig> {

        // apiRetryCount400 arrives first and apiRetryCount500 second, each narrowed to Long in
        // that order.
        override fun apply(networkCount: Number, serversCount: Number): RetryConfig =
            RetryConfig(networkCount.toLong(), serversCount.toLong())
    }
}
