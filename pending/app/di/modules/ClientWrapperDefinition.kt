package app.di.modules

import home.data.ClientConfig
import home.data.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [RepositoryHolder]
 * Dependencies resolved: ClientConfig
 */
object ClientWrapperDefinition : Function2<Scope, ParametersHolder, RepositoryHolder> {
  /**
   * Wraps the scope's ClientConfig binding; FallbackDefinition returns one implementation of that
   * type.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RepositoryHolder = RepositoryHolder(
      scope.get<ClientConfig>(), 
  )
  }
