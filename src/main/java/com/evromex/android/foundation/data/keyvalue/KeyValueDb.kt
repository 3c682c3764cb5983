package com.evromex.android.foundation.data.keyvalue

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class KeyValueDb(
    @PrimaryKey
    var key: String = "",
    var value: String = ""
) : RealmObject()
