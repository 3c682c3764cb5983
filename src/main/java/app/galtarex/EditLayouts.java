package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (layout) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class EditLayouts {
    public static int errorActivity = R.layout.error_activity;
    public static int errorFragment = R.layout.error_fragment;
}
