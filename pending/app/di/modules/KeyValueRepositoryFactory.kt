/*
 * Koin factory that serves KeyValueRepository2 by resolving the KeyValueRepository definition and
 * casting it to KeyValueRepositoryImpl.
 */
package app.di.modules

import app.keyvalue.KeyValueRepository2
import app.keyvalue.KeyValueRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.keyvalue.KeyValueRepository

internal object KeyValueRepositoryFactory : Function2<Scope, ParametersHolder, KeyValueRepository2>,
    Lambda<KeyValueRepository2>(2) {
    /**
     * The cast throws ClassCastException unless the resolved instance is a KeyValueRepositoryImpl.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        scope.get<KeyValueRepository>() as KeyValueRepositoryImpl
}
