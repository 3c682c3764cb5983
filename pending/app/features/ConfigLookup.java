package app.features;

import gf.w_2;
import gf.b_2;

public interface ConfigLookup {

    w_2 lookupFlag(String feature);

    w_2 lookupValue(String feature);

    /**
     * Unlike the other two lookups, this one also takes an int version.
     */
    b_2 lookupIndexed(String key, int version);
}
