package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (raw) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ConfigResources {
    public static int defaults = R.raw.defaults;
}
