/*
 * Creates a RecentlyViewedRepositoryImpl over the RecentlyViewedDbDataSource resolved from the
 * Koin scope and exposes it as the RecentlyViewedRepository interface; params are not read.
 */
package app.collections2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recipe.recentlyviewed.RecentlyViewedRepository
import recentlyviewed.RecentlyViewedDbDataSource
import recentlyviewed.RecentlyViewedRepositoryImpl

object ScopedRepositoryDefinition {
    fun createScopedRepository(scope: Scope, params: ParametersHolder): RecentlyViewedRepository {
        return RecentlyViewedRepositoryImpl(scope.get<RecentlyViewedDbDataSource>(null, null))
    }
}
