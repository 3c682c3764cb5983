package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (integer) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class IntegerResourceIds {
    public static int integerValue = R.integer.integerValue;
}
