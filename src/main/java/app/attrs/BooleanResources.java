package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (boolean) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class BooleanResources {
    public static int flag_res = R.bool.flag_res;
}
