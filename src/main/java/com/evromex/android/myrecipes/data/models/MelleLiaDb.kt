package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class MelleLiaDb(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var imageUrl: String? = null,
    var type: String = "",
    var details: MelleLiaDetailsDb? = null,
    var totalTime: String? = null
) : RealmObject()
