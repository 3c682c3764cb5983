/*
 * Data class holding four recommendation items, one per corner of a bento segment, with a
 * hand-written toString in place of the generated one.
 */
package app.foryou.bento

import app.foryou.RecommendationsUiState.Content.Item as Recommendation

data class BentoSegments(
    val upperLeft: Recommendation,
    val upperRight: Recommendation,
    val lowerLeft: Recommendation,
    val lowerRight: Recommendation,
) {
    override fun toString() =
        "RecommendationsBentoSegmentData(upperLeft=$upperLeft, upperRight=$upperRight, lowerLeft=$lowerLeft, lowerRight=$lowerRight)"
}
