/*
 * Builds a LoadDaysToNextPushRecommendationUseCase from RemoteConfigExperimentRepository, imported
 * here under the alias RemoteConfigsWrapperRepository, so the scope lookup is keyed by the aliased
 * class itself.
 */
package app.di.modules

import recommender.LoadDaysToNextPushRecommendationUseCase
import app.experiments.RemoteConfigExperimentRepository as RemoteConfigsWrapperRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadDaysToNextPushRecommendationUseCaseFactory : (Scope, ParametersHolder) -> LoadDaysToNextPushRecommendationUseCase { override fun invoke(s: Scope, h: ParametersHolder) = LoadDaysToNextPushRecommendationUseCase(s.get<RemoteConfigsWrapperRepository>())}
