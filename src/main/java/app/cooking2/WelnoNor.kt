/*
 * Holds one immutable record pairing an end time and the time its state was received with a state
 * whose flags decide alerting and dismissal, plus optional display texts and recipe links.
 */
package app.cooking2

import java.util.Date

data class WelnoNor(
    val id: Int,
    val welnoNorId: String,
    val deviceId: String?,
    val endTimestamp: Date,
    val stateReceivedTimestamp: Date,
    val isTimeEstimated: Boolean,
    val state: WelnoNorState,
    val primaryInfo: String?,
    val secondaryInfo: String?,
    val separator: String?,
    val icon: String?,
    val leadingInfoText: String?,
    val trailingInfoText: String?,
    val recipeId: String?,
    val recipeImageUrl: String?,
) {
    /**
     * Entries that pass no flags, such as RUNNING, ERROR or INFO, get the defaults: not alerting
     * and dismissable.
     */
    enum class WelnoNorState(val label: String, val alerting: Boolean = false, val dismissable: Boolean = true) {
        RUNNING("running"),
        PAUSED("paused", dismissable = false),
        ALERTING("alerting", alerting = true, dismissable =false),
        /**
         * The positional arguments mean alerting true and dismissable false, the same flags that
         * ALERTING and STALE set.
         */
        DONE("done", true, false),
        ERROR("error"),
        ERROR_CONFIRMED("errorConfirmed"),
        INFO("info"),
        WARNING("warning"),
        SUCCESS("success"),
        STALE("stale", true, dismissable = false);

        /**
         * True only for RUNNING, so PAUSED and ALERTING entries count as not running.
         */
        val isRunning: Boolean
            get() = this == RUNNING
    }
}
