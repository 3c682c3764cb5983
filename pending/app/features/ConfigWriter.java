package app.features;

import gf.w_2;

/**
 * Only the feature name is passed in, with no value parameter.
 */
public interface ConfigWriter {

    w_2 writeFlag(String feature);
}
