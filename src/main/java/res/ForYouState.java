package res;

import com.evromex.android.R;

/**
 * Resource ids (menu) of the home screen's bottom navigation: with For You as the first tab, or
 * with Explore in its place. Like the other holders, the fields are static but not final.
 */
public abstract class ForYouState {
    public static int ENABLED = R.menu.home_navigation_for_you;
    public static int DISABLED = R.menu.home_navigation;
}
