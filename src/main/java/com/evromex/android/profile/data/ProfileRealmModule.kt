package com.evromex.android.profile.data

import com.evromex.android.profile.data.purchases.model.ProductDb
import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [ProductDb::class])
class ProfileRealmModule
