/*
 * Supplies Koin with an EmptyCache that needs no dependencies.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recommendation.EmptyCache

/**
 * Koin bean definition.
 * Creates/retrieves component: [EmptyCache]
 */
object EmptyCacheDefinition : Function2<Scope, ParametersHolder, EmptyCache> {
  /**
   * No scope lookups occur; the scope and parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EmptyCache = EmptyCache(
      
  )
  }
