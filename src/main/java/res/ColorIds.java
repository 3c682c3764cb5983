package res;

import com.evromex.android.R;

/**
 * Resource ids (colour) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ColorIds {
    public static int stringEmpty = R.color.stringEmpty;
}
