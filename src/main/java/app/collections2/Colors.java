package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (colour) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Colors {
    public static int defaultTitle = R.color.defaultTitle;
    public static int selectedTitle = R.color.selectedTitle;
    public static int sortIconTint = R.color.sortIconTint;
}
