/*
 * Provides ClientConfig to Koin, implemented by a FallbackSource.
 */
package app.di.modules

import fallback.FallbackSource
import home.data.ClientConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [FallbackSource]
 */
object FallbackDefinition : Function2<Scope, ParametersHolder, ClientConfig> {
  /**
   * Resolving ClientConfig yields this FallbackSource; scope and parameters go unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClientConfig = FallbackSource(
      
  )
  }
