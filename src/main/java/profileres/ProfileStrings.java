package profileres;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ProfileStrings {
    public static int cancel = R.string.cancel;
    public static int logout_dialog_confirm = R.string.logout_dialog_confirm;
    public static int logout_dialog_message = R.string.logout_dialog_message;
    public static int logout_dialog_title = R.string.logout_dialog_title;
    public static int profile_more_title = R.string.profile_more_title;
    public static int profile_name_default = R.string.profile_name_default;
    public static int profile_title = R.string.profile_title;
}
