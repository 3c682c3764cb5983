package app.features;

import gf.w_2;
import gf.i_2;
import navigation.NavigationHost;
import core.Repository;

/**
 * Implementers must also satisfy NavigationHost and Repository, not only these config methods.
 */
public interface ConfigSession extends NavigationHost, Repository {

    i_2 openConfig(String key);

    w_2 loadConfig(String key);

    w_2 getPrimaryConfig();

    i_2 getSecondaryConfig();
}
