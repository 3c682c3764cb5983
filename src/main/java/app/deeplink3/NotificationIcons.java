package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class NotificationIcons {
    public static int SMALL_ICON = R.drawable.small_icon;
    public static int alternateButtonIcon = R.drawable.alternate_button_icon;
    public static int buttonIcon = R.drawable.button_icon;
    public static int info = R.drawable.info;
    public static int smallIcon = R.drawable.small_icon;
}
