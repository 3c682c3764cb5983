package com.evromex.android.foundation.data.notificationcenter.cookingactivities.model

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class WelnoNorDb(
    @PrimaryKey
    var id: Int = 0,
    var welnoNorId: String = "",
    var deviceId: String? = null,
    var endTimestamp: Date = Date(),
    var stateReceivedTimestamp: Date = Date(),
    var isTimeEstimated: Boolean = false,
    var state: String = "",
    var primaryInfo: String? = null,
    var secondaryInfo: String? = null,
    var separator: String? = null,
    var icon: String? = null,
    var leadingInfoText: String? = null,
    var trailingInfoText: String? = null,
    var recipeId: String? = null,
    var recipeImageUrl: String? = null
) : RealmObject()
