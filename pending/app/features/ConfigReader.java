package app.features;

import gf.w_2;
import gf.b_2;

/**
 * Both methods take the same kind of string key but return different types.
 */
public interface ConfigReader {

    w_2 readFlag(String key);

    b_2 readValue(String key);
}
