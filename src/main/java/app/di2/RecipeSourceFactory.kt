/*
 * Builds a HomeRepository with the prefix "recipe", whose fetcher loads home links through
 * HomeLinksApi from the root home's recipeDetails link.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.home.network4.HomeLinksApi
import homerepository.HomeRepository

data object RecipeSourceFactory {
    fun create(scope: Scope, params: ParametersHolder): HomeRepository {
        // HomeLinksApi is resolved inside the fetcher, so on every fetch; when recipeDetails is
        // absent, the href passed is null.
        return HomeRepository(
            connectorResult = scope.get(),
            fetcher = { rootHome ->
                scope.get<HomeLinksApi>().fetchHomeLinks(rootHome.links.recipeDetails?.href)
            },
            prefix = "recipe",
        )
    }
}
