package app.di.modules

import app.welnonor.mapper.WelnoNorMapper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for WelnoNorMapper; it needs no dependencies, so scope and parameters go
 * unused.
 */
internal object SettingsFactory : Function2<Scope, ParametersHolder, WelnoNorMapper>,
    Lambda<WelnoNorMapper>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WelnoNorMapper()
}
