/*
 * Wraps the RatingRepository resolved from the scope in a RatingRepositoryHolder, which is the
 * type this binding hands out.
 */
package app.di.modules

import app.rating.RatingRepository
import app.rating3.RatingRepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigWrapperFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): RatingRepositoryHolder {
        return RatingRepositoryHolder(scope.get<RatingRepository>())
    }
}
