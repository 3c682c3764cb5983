/*
 * Builds an OwnedRecipeIdToDbMapper with no constructor arguments, so the Koin scope is not
 * queried.
 */
package app.di.modules

import app.subscription.mapping.OwnedRecipeIdToDbMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyStoreFactory : Function2<Scope, ParametersHolder, OwnedRecipeIdToDbMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OwnedRecipeIdToDbMapper = OwnedRecipeIdToDbMapper()
}
