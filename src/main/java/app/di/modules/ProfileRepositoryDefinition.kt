/*
 * Binds RecommendationStatusStore to one shared RecommendationStatusRepository, each of whose two
 * constructor arguments Koin resolves by type.
 */
package app.di.modules

import org.koin.dsl.module
import recommendation.RecommendationStatusRepository
import recommender.RecommendationStatusStore

val profileRepositoryModule = module {
    single<RecommendationStatusStore> {
        RecommendationStatusRepository(get(), get())
    }
}
