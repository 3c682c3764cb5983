/*
 * Sorts notification items by added time stamp, newest first.
 */
package app.notifications4

import app.notificationcenter.NotificationCenterItem

class NotificationComparator : Comparator<NotificationCenterItem> {

    // Newest notifications first
    override fun compare(t1: NotificationCenterItem, t2: NotificationCenterItem): Int {
        // Because the arguments are swapped, items with a null stamp sort after all others.
        return compareValues(t2.addedTimeStamp, t1.addedTimeStamp)
    }
}
