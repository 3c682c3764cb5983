/*
 * Constructs a profile updater for Koin, resolving each of its three dependencies from the given
 * scope by type.
 */
package di

import app.community3.ProfileUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UseCaseFactory {

    fun create(scope: Scope, params: ParametersHolder): ProfileUpdater {
        return ProfileUpdater(
            repository = scope.get(),
            bitmapContentResolverRepository = scope.get(),
            loadIsAWSRegionEURepository = scope.get(),
        )
    }
}
