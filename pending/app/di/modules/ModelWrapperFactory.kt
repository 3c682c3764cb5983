/*
 * Koin definition creating a ModelWrapper from one dependency that the scope resolves by the
 * constructor parameter's type.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recommendation.ModelWrapper

object ModelWrapperFactory : Function2<Scope, ParametersHolder, ModelWrapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ModelWrapper = ModelWrapper(p1.get())
}
