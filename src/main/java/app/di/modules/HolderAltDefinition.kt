/*
 * Creates a LoadTrackingPreferenceUseCase from the scope's ArticleApi; each call builds a new
 * instance, so sharing depends on how this definition is registered.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.LoadTrackingPreferenceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HolderAltDefinition : Function2<Scope, ParametersHolder, LoadTrackingPreferenceUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LoadTrackingPreferenceUseCase =
        LoadTrackingPreferenceUseCase(
            api = scope.get<ArticleApi>(),
        )
}
