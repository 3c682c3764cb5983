/*
 * Supplies Koin with a Retrofit-generated CommunityIntegrationApi.
 */
package app.di.modules

import app.community.CommunityIntegrationApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin bean definition.
 * Creates/retrieves component: [CommunityIntegrationApi]
 * Dependencies resolved: Retrofit
 */
object AuthApiDefinition2 : Function2<Scope, ParametersHolder, CommunityIntegrationApi> {
  /**
   * Only the Retrofit qualified "auth client" is used, so requests inherit its configuration;
   * create() builds a proxy from the interface's annotations.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CommunityIntegrationApi =
      scope.get<Retrofit>(named("auth client"), ).create(CommunityIntegrationApi::class.java)
  }
