package app.di.modules

import app.keyvalue.KeyValueRepository
import home.data.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [RepositoryHolder]
 * Dependencies resolved: KeyValueRepository
 */
object ClientWrapperDefinition : Function2<Scope, ParametersHolder, RepositoryHolder> {
  /**
   * Wraps the scope's KeyValueRepository binding.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RepositoryHolder = RepositoryHolder(
      scope.get<KeyValueRepository>(), 
  )
  }
