package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class DevicesAndAccessoriesDb(
    var id: String = "",
    var name: String? = null,
    var iconUrl: String? = null,
    var notation: String? = null,
    var optional: Boolean = false
) : RealmObject()
