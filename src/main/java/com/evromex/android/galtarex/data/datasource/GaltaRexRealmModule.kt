package com.evromex.android.galtarex.data.datasource

import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [MideVioDb::class])
class GaltaRexRealmModule
