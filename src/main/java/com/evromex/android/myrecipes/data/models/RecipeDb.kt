package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

/**
 * No primary key: one recipe may stand in several collections, each with its own row.
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeDb(
    var id: String = "",
    var title: String = "",
    var image: String = "",
    var totalTime: String = ""
) : RealmObject() {
    /** The collections whose recipeList holds this row. */
    @LinkingObjects("recipeList")
    val collection: RealmResults<CollectionDb>? = null
}
