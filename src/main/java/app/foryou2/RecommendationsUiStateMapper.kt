/*
 * Turns a ForYouStripeList into the RecommendationsUiState.Content that the screen shows. Each
 * stripe is mapped by its index: the first becomes a carousel, the second a shelf, and every later
 * one a grid whose width comes from RecipeWidth.fromPosition. Those sections are then sorted into
 * fixed slots by type, width and position. Each recipe item takes its first image URL resized with
 * imageSize and a rating rounded to one decimal. A consent-banner flag is derived from the consent
 * state and a timestamp.
 */
package app.foryou2

import app.di2.RecipeWidth
import app.foryou.RecommendationsUiState
import app.foryou4.ForYouRecommendation
import app.foryou4.ForYouStripeList
import rating.AggregatedRating
import app.rx.replaceTransformationTokens
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class RecommendationsUiStateMapper(private val imageSize: String) {

    private fun roundedRatio(rating: AggregatedRating): AggregatedRating =
        AggregatedRating(roundToOneDecimal(rating.aggregatedRating).toFloat(), rating.numberOfRatings)

    /**
     * An item with no images gets an empty imageUrl rather than null.
     */
    private fun ForYouRecommendation.toCarouselItem(): RecommendationsUiState.Content.Item =
        RecommendationsUiState.Content.Item(
            recipeId = id,
            title = title,
            imageUrl = images.firstOrNull()?.url?.replaceTransformationTokens("_h560", imageSize).orEmpty(),
            rating = roundedRatio(rating),
            totalTime = totalTime
        )

    /**
     * Example: 4.36 × 10 = 43.6, which rounds to 44, and 44 / 10 gives 4.4.
     */
    private fun roundToOneDecimal(rating: Float): Double = Math.round(rating * 10.0) / 10.0

    /**
     * A timestamp of 0 counts as never fetched. Any other value is stale only once more than 48
     * hours (172,800,000 ms) have passed since it.
     */
    private fun isStale(lastFetchDateTime: Long) =
        lastFetchDateTime == 0L || lastFetchDateTime + TimeUnit.HOURS.toMillis(48L) < System.currentTimeMillis()

    fun toUiState(recommendation: ForYouStripeList, showConsentBannerTimestamp: String): RecommendationsUiState.Content {
        val sections = recommendation.stripes.mapIndexed { index, stripe ->
            when (index) {
                0 -> RecommendationsUiState.Content.Carousel(
                    title = stripe.stripeTitle,
                    items = stripe.recipes.map { it.toCarouselItem() },
                    position = index
                )
                1 -> RecommendationsUiState.Content.Shelf(
                    title = stripe.stripeTitle,
                    items = stripe.recipes.map { it.toCarouselItem() }.take(8),
                    position = index
                )
                else -> RecommendationsUiState.Content.Grid(
                    title = stripe.stripeTitle,
                    items = stripe.recipes.map { it.toCarouselItem() },
                    width = RecipeWidth.fromPosition(index),
                    position = index
                )
            }
        }

        // Only index 0 produces a Carousel, so an empty stripe list has none and reaches the throw
        // below.
        val carousel = sections.firstOrNull { it is RecommendationsUiState.Content.Carousel }
        if (carousel != null) {
            return RecommendationsUiState.Content(
                carousel = carousel as RecommendationsUiState.Content.Carousel,
                shelf = sections.filterIsInstance<RecommendationsUiState.Content.Shelf>().firstOrNull(),
                widePosition2 = sections.filterIsInstance<RecommendationsUiState.Content.Grid>().firstOrNull { it.width == RecipeWidth.WIDE && it.position == 2 },
                widePosition4 = sections.filterIsInstance<RecommendationsUiState.Content.Grid>().firstOrNull { it.width == RecipeWidth.WIDE && it.position == 4 },
                narrowPosition3 = sections.filterIsInstance<RecommendationsUiState.Content.Grid>().firstOrNull { it.width == RecipeWidth.NARROW && it.position == 3 },
                narrowPosition5 = sections.filterIsInstance<RecommendationsUiState.Content.Grid>().firstOrNull { it.width == RecipeWidth.NARROW && it.position == 5 },
                showConsentBanner = !recommendation.consent && isStale(showConsentBannerTimestamp.toLong())
            )
        } else {
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }
}
