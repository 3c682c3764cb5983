package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (dimension) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class NotificationDimens {
    public static int contentSpacing = R.dimen.contentSpacing;
    public static int titleSpacing = R.dimen.titleSpacing;
}
