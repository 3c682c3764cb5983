/*
 * Declares a library Realm module that lists the five model classes this feature stores. A Realm
 * configuration must name this module explicitly for these classes to be part of its schema. The
 * class itself is empty; Realm reads only the annotation.
 */
package com.evromex.android.foundation.data

import com.evromex.android.foundation.data.keyvalue.KeyValueDb
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb
import com.evromex.android.foundation.data.notificationcenter.cookingactivities.model.WelnoNorDb
import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDb
import com.evromex.android.foundation.data.recommender.RecipeRecommendationDb
import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [
    KeyValueDb::class,
    OwnedRecipeIdDb::class,
    NotificationCenterItemDb::class,
    WelnoNorDb::class,
    RecipeRecommendationDb::class,
])
class FoundationRealmModule
