package app.attrs2;

import com.evromex.android.R;

/**
 * The field is static but not final. It can be reassigned at run time and cannot serve as a switch
 * case label.
 */
public abstract class LayoutIds {
    public static int layoutMain = 2130903051;

    // Resources named by callers; each field is the id of the resource it names.
    public static int ratingStar = R.layout.rating_star;
}
