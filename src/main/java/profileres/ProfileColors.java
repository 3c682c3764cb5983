package profileres;

import com.evromex.android.R;

/**
 * Resource ids (colour, drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ProfileColors {
    public static int profile_image_placeholder = R.drawable.profile_image_placeholder;
    public static int toolbar_icon = R.color.toolbar_icon;
}
