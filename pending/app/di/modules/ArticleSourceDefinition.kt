/*
 * Supplies Koin with an ArticleSource built over the scope's ArticleApi.
 */
package app.di.modules

import app.articles.ArticleApi
import article.ArticleSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [ArticleSource]
 * Dependencies resolved: ArticleApi
 */
object ArticleSourceDefinition : Function2<Scope, ParametersHolder, ArticleSource> {
  /**
   * ArticleApi is looked up on each invocation; a missing binding makes Koin throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleSource = ArticleSource(
      scope.get<ArticleApi>(), 
  )
  }
