package com.evromex.android.shoppinglist.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ShoppingListAdditionalItemDb(
    @PrimaryKey
    var localId: String = "",
    var id: String = "",
    var name: String = "",
    var icon: String? = null,
    var isOwned: Boolean = false,
    var ownedTimestamp: Long? = null,
    var isSyncedIsOwned: Boolean = false,
    var isSyncedAdd: Boolean = false,
    var isSyncedEdit: Boolean = false,
    var markedForDeletion: Boolean = false
) : RealmObject()
