package app.cooking.mapping

import app.notificationcenter.welnonor.NotificationCenterState
import app.realm.Mapper
import notifications.NotificationCenterItem

class DomainModelMapper : Mapper<List<NotificationCenterItem>, NotificationCenterState> {
	// Items missing any of the three texts are skipped
	private fun NotificationCenterItem.toItem(): NotificationCenterState.Items.Item? {
		// All three texts must be present.
		val values = arrayOf(title, primaryInfo, hint)
		if (values.any { it == null }) return null
		// After the null check the filtered list always has three elements, so destructuring
		// cannot run short.
		val (title, primaryInfo, hint) = values.filterNotNull()

		return NotificationCenterState.Items.Item(
			title = title,
			primaryInfo = primaryInfo,
			hint = hint,
			endTimestamp = this.endTimestamp,
			stateReceivedTimestamp = this.stateReceivedTimestamp
		)
	}

	override fun map(domainModel: List<NotificationCenterItem>): NotificationCenterState {
		// Hidden items are dropped before conversion. If every item is hidden or incomplete, the
		// result is Empty, not an empty Items.
		val items = domainModel.filter { it.isVisible }.mapNotNull { it.toItem() }
		return if (items.isEmpty()) NotificationCenterState.Empty else NotificationCenterState.Items(items)
	}
}
