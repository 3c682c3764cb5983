/*
 * Supplies Koin with a SaveSeenPagesUseCase over ProxySource.
 */
package app.di.modules

import app.whatsnew.ProxySource
import app.whatsnew.SaveSeenPagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [SaveSeenPagesUseCase]
 * Dependencies resolved: ProxySource
 */
object SyncWrapperDefinition : Function2<Scope, ParametersHolder, SaveSeenPagesUseCase> {
  /**
   * Shares the ProxySource type with the state use case and interactor definitions; each resolves
   * it from the scope separately.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SaveSeenPagesUseCase = SaveSeenPagesUseCase(
      scope.get<ProxySource>(), 
  )
  }
