/*
 * Builds a CredentialsWrapper for Koin; its one constructor argument is resolved from the scope by
 * type and must have a registered definition.
 */
package app.di.modules

import notificationcenter.CredentialsWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CredentialsWrapperFactory : Function2<Scope, ParametersHolder, CredentialsWrapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CredentialsWrapper = CredentialsWrapper(p1.get())
}
