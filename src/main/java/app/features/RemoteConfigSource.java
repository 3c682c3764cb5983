/*
 * Remote config fetches: a Maybe that may complete empty, a Completable for flags, and Single
 * fetches taking a default string.
 */
package app.features;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface RemoteConfigSource {

    Maybe fetchValue(String key);

    Completable fetchFlag(String feature);

    /**
     * The second argument is the string default passed with the key.
     */
    Single fetchFlagOrDefault(String featureKey,   String defaultValue);

    Single fetchValueOrDefault(String key,   String defaultValue);
}
