package com.evromex.android.foundation.data.recommender

/** The recipes already sent as recommender notifications, as the status store keeps them. */
data class RecommendationNotificationStatusDto(
    val seenRecipeIds: List<String> = emptyList(),
)
