package app.realm

import io.realm.Realm
import io.realm.RealmConfiguration

class RealmProvider(private val realmConfiguration: RealmConfiguration) {
    /**
     * Every call opens a Realm instance that the caller must close.
     */
    fun getRealm(): Realm = Realm.getInstance(realmConfiguration)
}
