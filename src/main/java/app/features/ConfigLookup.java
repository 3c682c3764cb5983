/*
 * Asynchronous lookups keyed by string, returning untyped Single or Completable results.
 */
package app.features;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

public interface ConfigLookup {

    Single lookupFlag(String feature);

    Single lookupValue(String feature);

    /**
     * Completable gives only completion or error, with no value.
     */
    Completable lookupIndexed(String key, int version);
}
