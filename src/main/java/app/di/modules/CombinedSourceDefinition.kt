/*
 * Supplies Koin with a CombinedSource over feature toggles and the article API.
 */
package app.di.modules

import app.articles.ArticleApi
import app.articles.CombinedSource
import app.featuretoggle.FeatureToggleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [CombinedSource]
 * Dependencies resolved: FeatureToggleRepository, ArticleApi
 */
object CombinedSourceDefinition : Function2<Scope, ParametersHolder, CombinedSource> {
  /**
   * Toggles go first and the API second, matching the constructor; either unbound type makes Koin
   * throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CombinedSource =
      CombinedSource(
      scope.get<FeatureToggleRepository>(), 
      scope.get<ArticleApi>(), 
  )
  }
