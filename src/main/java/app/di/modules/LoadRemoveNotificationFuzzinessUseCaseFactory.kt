/*
 * Creates a LoadRemoveNotificationFuzzinessUseCase in the notifications package from a
 * RecommendationStatusStore in the recommender package, resolved from the scope; parameters are
 * unused.
 */
package app.di.modules

import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recommender.RecommendationStatusStore

internal object LoadRemoveNotificationFuzzinessUseCaseFactory : (Scope, ParametersHolder) -> LoadRemoveNotificationFuzzinessUseCase { override fun invoke(s: Scope, h: ParametersHolder) = LoadRemoveNotificationFuzzinessUseCase(s.get<RecommendationStatusStore>()) }
