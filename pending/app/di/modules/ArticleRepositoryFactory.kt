/*
 * Koin factory that builds an ArticleRepository from the scope's ArticleApi, passing the negation
 * of FeatureFlags.isEnabled() as its second argument.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.ArticleRepository
import app.realm.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleRepositoryFactory : (Scope, ParametersHolder) -> ArticleRepository { override fun invoke(s: Scope, h: ParametersHolder) = ArticleRepository(s.get<ArticleApi>(), !FeatureFlags.isEnabled())}
