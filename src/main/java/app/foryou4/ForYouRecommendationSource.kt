package app.foryou4

import io.reactivex.rxjava3.core.Single

/** Where the For You stripes come from. */
interface ForYouRecommendationSource {
    fun fetchRecommendations(): Single<ForYouStripeList>
}
