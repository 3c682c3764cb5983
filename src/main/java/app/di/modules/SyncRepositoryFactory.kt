/*
 * Koin factory that builds KeyValueRepository from two dependencies resolved by type from the
 * calling scope; the parameters go unused.
 */
package app.di.modules

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.keyvalue.KeyValueRepository

internal object SyncRepositoryFactory : Function2<Scope, ParametersHolder, KeyValueRepository>,
    Lambda<KeyValueRepository>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        KeyValueRepository(scope.get(), scope.get())
}
