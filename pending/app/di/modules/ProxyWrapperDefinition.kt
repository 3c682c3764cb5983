/*
 * Koin factory producing a ProfileProxy around the scope's ArticleApi; the ParametersHolder is
 * ignored, so a caller cannot supply another api.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.ProfileProxy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProxyWrapperDefinition : Function2<Scope, ParametersHolder, ProfileProxy> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileProxy = ProfileProxy(
        api = scope.get<ArticleApi>(),
    )
}
