package com.evromex.android.planner.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * One planned week, keyed by its formatted start day.
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class MyWeekDb(
    @PrimaryKey
    var dayKey: String = "",
    var date: Date = Date(),
    var days: RealmList<MyDayDb> = RealmList()
) : RealmObject()
