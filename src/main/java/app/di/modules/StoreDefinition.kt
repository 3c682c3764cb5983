/*
 * Supplies Koin with a WhatsNewStateUseCase over ProxySource.
 */
package app.di.modules

import app.whatsnew.ProxySource
import app.whatsnew.WhatsNewStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [WhatsNewStateUseCase]
 * Dependencies resolved: ProxySource
 */
object StoreDefinition : Function2<Scope, ParametersHolder, WhatsNewStateUseCase> {
  /**
   * ProxySource is resolved from the passed scope; an unbound ProxySource makes Koin throw when
   * the use case is requested.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): WhatsNewStateUseCase =
      WhatsNewStateUseCase(
      scope.get<ProxySource>(), 
  )
  }
