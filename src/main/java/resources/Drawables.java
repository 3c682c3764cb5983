package resources;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Drawables {
    public static int arrowDown = R.drawable.arrow_down;
    public static int checkCircle = R.drawable.check_circle;
}
