package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class MelleLiaDetailsDb(
    var timestamp: Long = 0L
) : RealmObject()
