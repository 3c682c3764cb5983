package app.di.modules

import merge.MergeSource
import merge.Merger
import app.recipeinfo.MergeHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [Merger]
 * Dependencies resolved: MergeSource, MergeHelper
 */
object MergerDefinition : Function2<Scope, ParametersHolder, Merger> {
  /**
   * Arguments go in constructor order, MergeSource then MergeHelper, each resolved from the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Merger = Merger(
      scope.get<MergeSource>(), 
      scope.get<MergeHelper>(), 
  )
  }
