/*
 * Binds ForYouRecommendationSource to one shared ForYouRecommendationRepository, taking its home
 * repository from the "recommender scs repository" qualifier and its api and mapper by type.
 */
package app.di.modules

import app.foryou3.ForYouRecommendationRepository
import app.foryou4.ForYouRecommendationSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val foryouRecommenderServiceModule: Module = module {

    single<ForYouRecommendationSource> {
        ForYouRecommendationRepository(
            api = get(),
            homeRepository = get(named("recommender scs repository")),
            mapper = get()
        )
    }

}
