/*
 * Builds a ProfileHolder over the scope's ArticleApi, the same dependency the ProfileProxy and
 * LoadTrackingPreferenceUseCase definitions take.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.ProfileHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HolderWrapperDefinition : Function2<Scope, ParametersHolder, ProfileHolder> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileHolder = ProfileHolder(
        api = scope.get<ArticleApi>(),
    )
}
