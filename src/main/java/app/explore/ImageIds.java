package app.explore;

import com.evromex.android.R;

/**
 * The field is not final, so any code may reassign it.
 */
public abstract class ImageIds {
    public static int image1 = 2131165306;

    // Resources named by callers; each field is the id of the resource it names.
    public static int avatarPadding = R.dimen.avatarPadding;
}
