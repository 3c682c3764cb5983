package app.features;

import gf.n_2;
import gf.b_2;
import gf.w_2;

/**
 * Every lookup takes a string key. The two OrDefault methods also take a fallback string.
 */
public interface RemoteConfigSource {

    n_2 fetchValue(String key);

    b_2 fetchFlag(String feature);

    w_2 fetchFlagOrDefault(String featureKey,   String defaultValue);

    w_2 fetchValueOrDefault(String key,   String defaultValue);
}
