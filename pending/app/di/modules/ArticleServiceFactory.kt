/*
 * Koin definition that builds an ArticleService around the ArticleApi resolved from the given
 * scope; parameters are ignored.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.ArticleService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleServiceFactory : (Scope, ParametersHolder) -> ArticleService { override fun invoke(s: Scope, h: ParametersHolder) = ArticleService(s.get<ArticleApi>()) }
