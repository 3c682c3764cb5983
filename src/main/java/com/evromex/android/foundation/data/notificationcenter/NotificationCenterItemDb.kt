package com.evromex.android.foundation.data.notificationcenter

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class NotificationCenterItemDb(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var message: String = "",
    var link: String? = null,
    var type: String? = null,
    var addedTimeStamp: Long = 0L,
    var validUntilInMillis: Long = 0L,
    var shouldShowNotification: Boolean = true,
    var wasInvoked: Boolean = false
) : RealmObject()
