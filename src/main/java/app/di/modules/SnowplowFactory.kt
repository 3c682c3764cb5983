/*
 * Koin factory for the Snowplow NetworkConfiguration, whose endpoint is the String registered
 * under the "snowplow instance url" qualifier; resolution fails if no such String definition
 * exists.
 */
package app.di.modules

import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SnowplowFactory : Function2<Scope, ParametersHolder, NetworkConfiguration>,
    Lambda<NetworkConfiguration>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        NetworkConfiguration(scope.get<String>(named("snowplow instance url")))
}
