/*
 * Each getRealm call returns a Realm for the held configuration; callers must close it.
 */
package app.realm

import io.realm.Realm
import io.realm.RealmConfiguration

class RealmProvider(private val realmConfiguration: RealmConfiguration) : RealmFactory {
    override fun getRealm(): Realm = Realm.getInstance(realmConfiguration)
}
