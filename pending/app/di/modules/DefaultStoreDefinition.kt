/*
 * Supplies Koin with an EmptyStateHolder that takes no dependencies.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recommendation.EmptyStateHolder

/**
 * Koin bean definition.
 * Creates/retrieves component: [EmptyStateHolder]
 */
object DefaultStoreDefinition : Function2<Scope, ParametersHolder, EmptyStateHolder> {
  /**
   * Neither scope nor parameters are read; each invocation constructs a new holder.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EmptyStateHolder = EmptyStateHolder(
      
  )
  }
