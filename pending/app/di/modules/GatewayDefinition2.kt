/*
 * Supplies Koin with a Gateway wrapping the scope's FeatureToggleRepository.
 */
package app.di.modules

import app.featuretoggle.FeatureToggleRepository
import featuretoggle.Gateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [Gateway]
 * Dependencies resolved: FeatureToggleRepository
 */
object GatewayDefinition2 : Function2<Scope, ParametersHolder, Gateway> {
  /**
   * The repository comes from the passed scope, so the Gateway gets whichever binding that scope
   * holds.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Gateway = Gateway(
      scope.get<FeatureToggleRepository>(), 
  )
  }
