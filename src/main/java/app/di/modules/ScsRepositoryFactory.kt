/*
 * Koin factory that serves the community integration repository as a CommunityCommentsRepository,
 * built from one unqualified dependency and the definition registered under the "community
 * integration scs repository" qualifier.
 */
package app.di.modules

import app.community.CommunityCommentsRepository
import app.community2.CommunityIntegrationRepository as CommunityRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ScsRepositoryFactory : Function2<Scope, ParametersHolder, CommunityRepository>,
    Lambda<CommunityRepository>(2) {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CommunityCommentsRepository(
            scope.get(),
            scope.get(named("community integration scs repository")),
        )
}
