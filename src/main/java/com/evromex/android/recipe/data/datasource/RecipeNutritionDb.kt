package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeNutritionDb(
    var quantity: Double? = null,
    var unitNotation: String? = null,
    var nutrition: RealmList<RecipeNutritionMap> = RealmList()
) : RealmObject()
