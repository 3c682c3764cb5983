package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class CollectionDb(
    @PrimaryKey
    var id: String = "",
    var listType: String = "",
    var title: String = "",
    var author: String = "",
    var imageUrl: String = "",
    var recipeList: RealmList<RecipeDb> = RealmList(),
    var offlineAvailable: Boolean = false,
    var created: Date = Date()
) : RealmObject()
