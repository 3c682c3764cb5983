/*
 * Holds one recommended recipe with its images, id, title, aggregated rating and total time.
 */
package app.foryou4

import rating.AggregatedRating

data class ForYouRecommendation(
    val images: List<ForYouImage>,
    val id: String,
    val title: String,
    val rating: AggregatedRating,
    val totalTime: Int
)
