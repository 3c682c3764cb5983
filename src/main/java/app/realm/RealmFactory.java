package app.realm;

import io.realm.Realm;

/**
 * Opens Realm instances; every instance it hands out must be closed by the caller.
 */
public interface RealmFactory {
    Realm getRealm();
}
