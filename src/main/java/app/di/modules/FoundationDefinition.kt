package app.di.modules

import com.evromex.android.foundation.data.home.RootHomeDto
import app.home2.FoundationHomeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.connector.ConnectorResult
import homerepository.HomeRepository

/**
 * Koin bean definition.
 * Creates/retrieves component: [HomeRepository]
 * Dependencies resolved: ConnectorResult, FoundationHomeApi
 */
object FoundationDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
  /**
   * The repository gets the connector, a loader that fetches the foundation link from the root
   * home, and the string "foundation".
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository = HomeRepository(
      scope.get<ConnectorResult>(), { 
          // When the root home has no foundation link, the href is null and that null is passed to
          // fetchHome unchanged.
          rootHome: RootHomeDto
        ->
        scope.get<FoundationHomeApi>().fetchHome(rootHome.links.foundation?.href)
      }, "foundation", 
  )
  }
