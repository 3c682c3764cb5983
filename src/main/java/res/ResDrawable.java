package res;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ResDrawable {
    public static int passwordHidden = R.drawable.password_hidden;
    public static int passwordVisible = R.drawable.password_visible;
    public static int NAVIGATION_ICON = R.drawable.navigation_icon;
}
