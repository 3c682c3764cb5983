package app.explore;

import com.evromex.android.R;

/**
 * drawable2 has the same value as planner.MipmapIds mipmap5; fields are mutable.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131230864;
    public static int drawable2 = 2131231494;
    public static int drawable3 = 2131231712;

    // Resources named by callers; each field is the id of the resource it names.
    public static int avatarBackground = R.drawable.avatar_background;
    public static int avatarPlaceholder = R.drawable.avatar_placeholder;
}
