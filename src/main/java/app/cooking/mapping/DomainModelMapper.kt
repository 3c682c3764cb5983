/*
 * Maps stored notification center items to a screen state, keeping only visible items that have an
 * id.
 */
package app.cooking.mapping

import app.notificationcenter.welnonor.NotificationCenterState
import app.realm.Mapper
import app.notificationcenter.NotificationCenterItem

class DomainModelMapper : Mapper<List<NotificationCenterItem>, NotificationCenterState> {
	// Items without a stored id are skipped
	private fun NotificationCenterItem.toItem(): NotificationCenterState.Items.Item? {
		val id = id ?: return null

		return NotificationCenterState.Items.Item(
			id = id,
			title = title,
			message = message,
			link = link
		)
	}

	override fun map(domainModel: List<NotificationCenterItem>): NotificationCenterState {
		val items = domainModel.filter { it.isVisible }.mapNotNull { it.toItem() }
		// If no item survives both filters, the Empty state is returned instead of an Items state
		// with an empty list.
		return if (items.isEmpty()) NotificationCenterState.Empty else NotificationCenterState.Items(items)
	}
}
