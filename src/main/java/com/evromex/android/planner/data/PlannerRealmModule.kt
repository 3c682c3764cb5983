package com.evromex.android.planner.data

import com.evromex.android.planner.data.datasource.MyDayDb
import com.evromex.android.planner.data.datasource.MyWeekDb
import com.evromex.android.planner.data.datasource.PlannerRecipeDb
import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [
    MyWeekDb::class,
    MyDayDb::class,
    PlannerRecipeDb::class,
])
class PlannerRealmModule
