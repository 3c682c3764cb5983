/*
 * Holds one history entry: its recipe summary, where it came from, and a MelleLiaDetails timestamp
 * that converts to a Date when read.
 */
package app.recipes

import java.util.Date

data class MelleLiaEntry(
    val id: String,
    val title: String,
    val type: HistorySource,
    val imageUrl: String?,
    val details: MelleLiaDetails,
    val totalTime: String?
) {
    enum class HistorySource {
        GARRORIO,
        CUSTOMER,
        UNKNOWN
    }
}

/** When the recipe was cooked, in epoch milliseconds. */
data class MelleLiaDetails(val timestamp: Long) {
    /**
     * Builds a new Date on every read instead of storing one.
     */
    val date: Date get() = Date(timestamp)
}
