/*
 * Builds an OwnedRecipeIdFromDbMapper, which takes no constructor arguments, so nothing is
 * resolved from the Koin scope.
 */
package app.di.modules

import app.subscription.mapping.OwnedRecipeIdFromDbMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyCacheFactory : Function2<Scope, ParametersHolder, OwnedRecipeIdFromDbMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OwnedRecipeIdFromDbMapper = OwnedRecipeIdFromDbMapper()
}
