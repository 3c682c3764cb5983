package com.evromex.android.shoppinglist.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Either value alone, or the range from..to.
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ShoppingListQuantityDb(
    var from: Double? = null,
    var to: Double? = null,
    var value: Double? = null
) : RealmObject()
