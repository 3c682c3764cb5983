package com.evromex.android.foundation.data.recommender

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeRecommendationDb(
    @PrimaryKey
    var id: String = "",
    var title: String? = null,
    var images: RealmList<String> = RealmList()
) : RealmObject()
