/*
 * Supplies Koin with a community HomeRepository that loads links via CommunityHomeApi.
 */
package app.di.modules

import com.evromex.android.foundation.data.home.RootHomeDto
import community.home.api.CommunityHomeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.connector.ConnectorResult
import homerepository.HomeRepository

/**
 * Koin bean definition.
 * Creates/retrieves component: [HomeRepository]
 * Dependencies resolved: ConnectorResult, CommunityHomeApi
 */
object CommunityDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
  /**
   * Gets the connector result, a fetch lambda and the label "community".
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository = HomeRepository(
      scope.get<ConnectorResult>(), { 
          // CommunityHomeApi resolves on each lambda run; with no community integration link,
          // fetchHomeLinks gets a null href.
          rootHome: RootHomeDto
        ->
        scope.get<CommunityHomeApi>().fetchHomeLinks(rootHome.links.communityIntegration?.href)
      }, "community", 
  )
  }
