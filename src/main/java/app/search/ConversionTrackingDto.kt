/*
 * Request body that SearchApi.trackConversion posts to report a search conversion event.
 */
package app.search

data class ConversionTrackingDto(
    val queryId: String,
    val userId: String,
    val indexName: String,
    val recipeId: String,
    val eventName: String
)
