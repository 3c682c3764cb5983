/*
 * Koin factory that builds a ServedImageConfig from the definition registered under the
 * "imageSize" qualifier plus one unqualified dependency, both resolved from the calling scope.
 */
package app.di.modules

import com.evromex.android.foundation.presentation.served.ServedImageConfig
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ImageSizeFactory : Function2<Scope, ParametersHolder, ServedImageConfig>,
    Lambda<ServedImageConfig>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ServedImageConfig(scope.get(named("imageSize")), scope.get())
}
