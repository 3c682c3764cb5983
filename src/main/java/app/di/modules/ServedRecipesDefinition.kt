/*
 * Supplies Koin with an EvromexServedItemMapper needing no dependencies.
 */
package app.di.modules

import com.evromex.android.foundation.data.served.EvromexServedItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [EvromexServedItemMapper]
 */
object ServedRecipesDefinition : Function2<Scope, ParametersHolder, EvromexServedItemMapper> {
  /**
   * The mapper is created directly; scope and parameters are not consulted, so no other bindings
   * are needed.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EvromexServedItemMapper =
      EvromexServedItemMapper(
      
  )
  }
