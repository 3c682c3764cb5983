/*
 * Creates a profile info source for Koin, with its community profile repository resolved from the
 * given scope.
 */
package di

import app.community3.ProfileInfoSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactory {
    fun create(scope: Scope, params: ParametersHolder): ProfileInfoSource {
        return ProfileInfoSource(
            communityProfileRepository = scope.get(),
        )
    }
}
