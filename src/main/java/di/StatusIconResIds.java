package di;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class StatusIconResIds {
    public static int active = R.drawable.active;
    public static int inactive = R.drawable.inactive;
    public static int none = R.drawable.none;
}
