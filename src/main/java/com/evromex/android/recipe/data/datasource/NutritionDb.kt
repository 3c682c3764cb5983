package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class NutritionDb(
    var number: Double? = null,
    var type: String = "",
    var unitType: String = ""
) : RealmObject()
