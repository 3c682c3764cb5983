package strings;

import com.evromex.android.R;

/**
 * String ids read by the notification settings screen. Each field holds the id of the string it
 * names; like the other holders, the fields are static but not final.
 */
public abstract class StringKey {
    public static int tp_manageAccount_deletionFailHeadline_heading2 = R.string.tp_manageAccount_deletionFailHeadline_heading2;
    public static int tp_settings_push_token_string = R.string.tp_settings_push_token_string;
}
