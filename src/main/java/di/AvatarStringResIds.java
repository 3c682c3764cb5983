package di;

import com.evromex.android.R;

/**
 * Resource ids (drawable, string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class AvatarStringResIds {
    public static int accountSettings = R.drawable.account_settings;
    public static int addPictureIcon = R.drawable.add_picture_icon;
    public static int billingActive = R.string.billingActive;
    public static int billingEnding = R.string.billingEnding;
    public static int billingInactive = R.string.billingInactive;
    public static int billingPaymentPending = R.string.billingPaymentPending;
    public static int chooseAvatar = R.string.chooseAvatar;
    public static int closeIcon = R.drawable.close_icon;
    public static int countryIcon = R.drawable.country_icon;
    public static int dataUsage = R.drawable.data_usage;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int deletePhoto = R.string.deletePhoto;
    public static int deviceSettings = R.drawable.device_settings;
    public static int documentIcon = R.drawable.document_icon;
    public static int editIcon = R.drawable.edit_icon;
    public static int legalInformation = R.drawable.legal_information;
    public static int membership = R.drawable.membership;
    public static int myDevices = R.drawable.my_devices;
    public static int myPreferences = R.drawable.my_preferences;
    public static int passwordIcon = R.drawable.password_icon;
    public static int purchasedContent = R.drawable.purchased_content;
    public static int reportContentIcon = R.drawable.report_content_icon;
    public static int tutorials = R.drawable.tutorials;
}
