/*
 * Builds a CheckRecommenderPushesFeatureEnabledUseCase; its only constructor argument is resolved
 * from the calling scope, and resolution fails if no definition matches.
 */
package app.di.modules

import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StorageWrapperFactory : Function2<Scope, ParametersHolder, CheckRecommenderPushesFeatureEnabledUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckRecommenderPushesFeatureEnabledUseCase = CheckRecommenderPushesFeatureEnabledUseCase(p1.get())
}
