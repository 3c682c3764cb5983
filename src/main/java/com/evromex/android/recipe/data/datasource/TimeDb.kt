package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class TimeDb(
    var type: String = "",
    var quantity: QuantityDb? = null,
    var comment: String? = null
) : RealmObject()
