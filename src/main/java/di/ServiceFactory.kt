/*
 * Answers requests for the profile picture URL use case by returning a community profile name
 * source, whose repository comes from the supplied Koin scope.
 */
package di

import app.community3.CommunityProfileNameSource
import app.domain.ObserveProfilePictureUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory {
    fun create(scope: Scope, params: ParametersHolder): ObserveProfilePictureUrlUseCase {
        return CommunityProfileNameSource(
            communityProfileRepository = scope.get(),
        )
    }
}
