/*
 * Writes a feature and reports the outcome as an untyped Single.
 */
package app.features;

import io.reactivex.rxjava3.core.Single;

public interface ConfigWriter {

    Single writeFlag(String feature);
}
