package com.evromex.android.planner.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class MyDayDb(
    var id: String = "",
    var title: String = "",
    var date: Date = Date(),
    var recipes: RealmList<PlannerRecipeDb> = RealmList()
) : RealmObject()
