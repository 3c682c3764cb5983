package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class StringResources {
    public static int alsoFeaturedInLabel = R.string.alsoFeaturedInLabel;
    public static int error_msg_client_error_description = R.string.error_msg_client_error_description;
    public static int error_msg_client_error_title = R.string.error_msg_client_error_title;
    public static int error_msg_maintenance_description = R.string.error_msg_maintenance_description;
    public static int error_msg_maintenance_title = R.string.error_msg_maintenance_title;
    public static int error_msg_offline_description = R.string.error_msg_offline_description;
    public static int error_msg_offline_error = R.string.error_msg_offline_error;
    public static int TXT1668_SubpageTitle_SubpageTitleProfile = R.string.TXT1668_SubpageTitle_SubpageTitleProfile;
    public static int TXT1677_SubpageTitle_SubpageTitlePlannerSettings = R.string.TXT1677_SubpageTitle_SubpageTitlePlannerSettings;
}
