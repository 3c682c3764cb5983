/*
 * Supplies Koin with a ForYouStripesMapper that has no dependencies.
 */
package app.di.modules

import app.home.foryou.ForYouStripesMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [ForYouStripesMapper]
 */
object DefaultFlagsDefinition : Function2<Scope, ParametersHolder, ForYouStripesMapper> {
  /**
   * Scope and parameters are unused; each call constructs a fresh mapper.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ForYouStripesMapper = ForYouStripesMapper(
      
  )
  }
