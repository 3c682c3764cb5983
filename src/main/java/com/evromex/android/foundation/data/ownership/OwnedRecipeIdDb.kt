package com.evromex.android.foundation.data.ownership

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class OwnedRecipeIdDb(
    @PrimaryKey
    var recipeId: String = ""
) : RealmObject()
