/*
 * Reads a key either as a Single result or as a bare Completable.
 */
package app.features;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

public interface ConfigReader {

    Single readFlag(String key);

    Completable readValue(String key);
}
