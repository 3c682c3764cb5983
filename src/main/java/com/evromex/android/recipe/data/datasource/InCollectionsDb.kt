package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class InCollectionsDb(
    var id: String = "",
    var title: String? = null,
    var market: String? = null,
    var recipesCount: Int? = null,
    var imageUrl: String? = null
) : RealmObject()
