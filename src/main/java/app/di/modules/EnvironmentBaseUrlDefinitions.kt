package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The base URL used when none is set in the debug settings: the production one. */
object DefaultBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String = BaseUrlDefinition(scope, parameters)
}

object ProdBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String = BaseUrlDefinition(scope, parameters)
}

object DemoBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String = "https://demo.mobile-api.example"
}

object IntegrationBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String = "https://integration.mobile-api.example"
}
