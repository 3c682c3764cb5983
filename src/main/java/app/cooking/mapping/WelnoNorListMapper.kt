/*
 * Converts cooking activities from the data layer into one UI state that holds a row state for
 * each activity, in the same order and with the same count as the input. Every field except the
 * icon is passed through unchanged.
 */
package app.cooking.mapping

import app.cooking2.WelnoNor
import app.notificationcenter.welnonor.CookingActivitiesUiState
import app.notificationcenter.welnonor.WelnoNorIcon
import app.notificationcenter.welnonor.WelnoNorUiState

class WelnoNorListMapper(private val imageSize: String) {
	fun map(cookingActivities: List<WelnoNor>): CookingActivitiesUiState {
		// Fields are copied as they are; only the icon is converted, through
		// WelnoNorIcon.findByKey.
		val list = cookingActivities.map { welnoNor ->
			WelnoNorUiState(
				id = welnoNor.id,
				welnoNorId = welnoNor.welnoNorId,
				primaryInfo = welnoNor.primaryInfo,
				secondaryInfo = welnoNor.secondaryInfo,
				separator = welnoNor.separator,
				icon = WelnoNorIcon.findByKey(welnoNor.icon),
				deviceId = welnoNor.deviceId,
				endTimestamp = welnoNor.endTimestamp,
				stateReceivedTimestamp = welnoNor.stateReceivedTimestamp,
				isTimeEstimated = welnoNor.isTimeEstimated,
				state = welnoNor.state,
				leadingInfoText = welnoNor.leadingInfoText,
				trailingInfoText = welnoNor.trailingInfoText,
				recipeId = welnoNor.recipeId,
				recipeImageUrl = welnoNor.recipeImageUrl
			)
		}
		// An empty input gives a state that wraps an empty list, because this mapper has no
		// separate empty variant, unlike DomainModelMapper.
		return CookingActivitiesUiState(list)
	}
}
