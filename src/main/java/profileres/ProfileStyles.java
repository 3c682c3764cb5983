package profileres;

import com.evromex.android.R;

/**
 * Resource ids (style) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ProfileStyles {
    public static int alert_dialog_theme = R.style.alert_dialog_theme;
}
