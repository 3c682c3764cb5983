/*
 * Copies cooking activity records field by field between the stored form and the app form. Every
 * field passes through unchanged except state, which is stored as the enum constant's name and
 * read back by name. Writing a record with toWelnoNorDb and reading it with toWelnoNor gives the
 * same state constant back.
 */
package app.welnonor.mapper

import app.cooking2.WelnoNor
import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb

class WelnoNorMapper {
    /**
     * valueOf matches the stored string exactly, including case, and throws
     * IllegalArgumentException if it names no WelnoNorState constant. Reading a record therefore
     * fails as a whole instead of taking a default state.
     */
    fun toWelnoNor(welnoNorDb: WelnoNorDb): WelnoNor =
        WelnoNor(
            id = welnoNorDb.id,
            welnoNorId = welnoNorDb.welnoNorId,
            deviceId = welnoNorDb.deviceId,
            endTimestamp = welnoNorDb.endTimestamp,
            stateReceivedTimestamp = welnoNorDb.stateReceivedTimestamp,
            isTimeEstimated = welnoNorDb.isTimeEstimated,
            state = WelnoNor.WelnoNorState.valueOf(welnoNorDb.state),
            primaryInfo = welnoNorDb.primaryInfo,
            secondaryInfo = welnoNorDb.secondaryInfo,
            separator = welnoNorDb.separator,
            icon = welnoNorDb.icon,
            leadingInfoText = welnoNorDb.leadingInfoText,
            trailingInfoText = welnoNorDb.trailingInfoText,
            recipeId = welnoNorDb.recipeId,
            recipeImageUrl = welnoNorDb.recipeImageUrl
        )

    /**
     * Stores state as its constant name, which is exactly the string valueOf in toWelnoNor
     * expects. Renaming a constant leaves records already stored under the old name unreadable.
     */
    fun toWelnoNorDb(welnoNor: WelnoNor): WelnoNorDb =
        WelnoNorDb(
            id = welnoNor.id,
            welnoNorId = welnoNor.welnoNorId,
            deviceId = welnoNor.deviceId,
            endTimestamp = welnoNor.endTimestamp,
            stateReceivedTimestamp = welnoNor.stateReceivedTimestamp,
            isTimeEstimated = welnoNor.isTimeEstimated,
            state = welnoNor.state.name,
            primaryInfo = welnoNor.primaryInfo,
            secondaryInfo = welnoNor.secondaryInfo,
            separator = welnoNor.separator,
            icon = welnoNor.icon,
            leadingInfoText = welnoNor.leadingInfoText,
            trailingInfoText = welnoNor.trailingInfoText,
            recipeId = welnoNor.recipeId,
            recipeImageUrl = welnoNor.recipeImageUrl
        )
}
