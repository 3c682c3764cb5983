package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeStepGroupDb(
    var title: String? = null,
    var recipeSteps: RealmList<RecipeStepDb> = RealmList()
) : RealmObject()
