/*
 * Holds one cooking activity's display data and derives from its state and optional fields what a
 * view should show. This covers the info text, a device command target for alerting activities,
 * and VISIBLE or GONE for each optional part of the row.
 */
package app.monitoring.info

import android.content.Context
import android.view.View
import app.cooking.CookingCenterCommandDetailInfo
import app.cooking2.WelnoNor.WelnoNorState
import app.cooking2.WelnoNor.WelnoNorState.ALERTING
import app.cooking2.WelnoNor.WelnoNorState.DONE
import app.cooking2.WelnoNor.WelnoNorState.ERROR
import app.cooking2.WelnoNor.WelnoNorState.PAUSED
import app.cooking2.WelnoNor.WelnoNorState.STALE
import app.deeplink3.NotificationStrings
import app.notificationcenter.welnonor.WelnoNorIcon
import java.util.Date

data class LandaRaInfo(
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
    val icon: WelnoNorIcon?,
    val staleTimestamp: Date?,
    val infoText: String?
) {

    /**
     * A stale activity always shows the reserved end-date string from resources, whatever infoText
     * holds; every other state falls back to infoText, which may be null.
     */
    fun getInfo(context: Context): String? {
        return if (state == STALE) {
            context.getString(NotificationStrings.end_date_reserved)
        } else infoText
    }

    fun isDone(): Boolean = state == DONE
    fun isAlerting(): Boolean = state == ALERTING
    fun isPausedOrStale() = state == PAUSED || state == STALE

    /**
     * A target is returned only while the state is ALERTING and a device id exists; for example,
     * ALERTING with a null deviceId gives null.
     */
    fun getDevice(): CookingCenterCommandDetailInfo? {
        return if (state == ALERTING && deviceId != null) {
            CookingCenterCommandDetailInfo(deviceId, welnoNorId)
        } else {
            null
        }
    }

    /**
     * A null field gives GONE so it takes no layout space; an empty string still counts as present
     * and gives VISIBLE, as in the two methods that follow.
     */
    fun getPrimaryInfoVisibility(): Int {
        return if (primaryInfo != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getSecondaryInfoVisibility(): Int {
        return if (secondaryInfo != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getSeparatorVisibility(): Int {
        return if (separator != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getAlertingVisibility(): Int {
        return if (state == ALERTING) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getErrorVisibility(): Int {
        return if (state == ERROR) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
