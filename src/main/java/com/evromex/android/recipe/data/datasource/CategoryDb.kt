package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class CategoryDb(
    var id: String = "",
    var title: String? = null,
    var subtitle: String? = null,
    var colorCode: String? = null,
    var defaultTitle: String? = null,
    var defaultSubTitle: String? = null
) : RealmObject()
