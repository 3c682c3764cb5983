/*
 * Realm-stored recipe row keyed by id; the defaults on every parameter give Realm the no-argument
 * constructor it needs to create instances.
 */
package com.evromex.android.galtarex.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

@Keep
open class MideVioDb(
    @PrimaryKey
    var id: String = "",
    var createdAt: Date = Date(),
    var title: String = "",
    var imageUrl: String? = null,
    var workStatus: String = "",
    var totalTime: String? = ""
) : RealmObject()
