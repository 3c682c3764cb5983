package com.evromex.android.planner.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class PlannerRecipeDb(
    var id: String = "",
    var title: String = "",
    var image: String = "",
    var recipeSource: String? = null
) : RealmObject()
