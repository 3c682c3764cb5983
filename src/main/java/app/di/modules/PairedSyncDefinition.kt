/*
 * Supplies Koin with a WhatsNewPagesInteractor combining ProxySource and feature toggles.
 */
package app.di.modules

import app.whatsnew.ProxySource
import app.whatsnew.WhatsNewPagesInteractor
import app.featuretoggle.FeatureToggleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [WhatsNewPagesInteractor]
 * Dependencies resolved: ProxySource, FeatureToggleRepository
 */
object PairedSyncDefinition : Function2<Scope, ParametersHolder, WhatsNewPagesInteractor> {
  /**
   * ProxySource then FeatureToggleRepository, as the constructor expects; the use case definitions
   * resolve the same ProxySource type separately.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): WhatsNewPagesInteractor =
      WhatsNewPagesInteractor(
      scope.get<ProxySource>(), 
      scope.get<FeatureToggleRepository>(), 
  )
  }
