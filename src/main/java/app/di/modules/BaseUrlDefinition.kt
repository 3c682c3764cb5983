/*
 * Supplies Koin with a fixed base URL string.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [String]
 */
object BaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
  /**
   * The value is a constant; scope and parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): String =
      "https://mobile-api.example"
  }
