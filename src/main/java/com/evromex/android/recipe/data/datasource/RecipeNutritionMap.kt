package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * One entry of a nutrition map: the nutrient key and its value.
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeNutritionMap(
    var key: String = "",
    var value: NutritionDb = NutritionDb()
) : RealmObject()
