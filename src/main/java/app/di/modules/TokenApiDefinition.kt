/*
 * Supplies Koin with a Retrofit-generated LandaRaApi.
 */
package app.di.modules

import app.landara.LandaRaApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin bean definition.
 * Creates/retrieves component: [LandaRaApi]
 * Dependencies resolved: Retrofit
 */
object TokenApiDefinition : Function2<Scope, ParametersHolder, LandaRaApi> {
  /**
   * Uses the same "auth client" Retrofit qualifier as the CommunityIntegrationApi definition, so
   * both APIs use that binding's configuration; create() proxies the interface.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LandaRaApi =
      scope.get<Retrofit>(named("auth client"), ).create(LandaRaApi::class.java)
  }
