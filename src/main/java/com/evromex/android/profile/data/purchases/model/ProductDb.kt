package com.evromex.android.profile.data.purchases.model

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ProductDb(
    @PrimaryKey
    var id: String = "",
    var runtimeInMonths: Int = 0,
    var title: String = "",
    var description: String = ""
) : RealmObject()
