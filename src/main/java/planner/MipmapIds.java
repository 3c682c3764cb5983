package planner;

import com.evromex.android.R;

/**
 * mipmap3 equals shoppinglist.DrawableIds drawable4; mipmap5 equals app.explore.DrawableIds
 * drawable2.
 */
public abstract class MipmapIds {
    public static int mipmap1 = 2131230863;
    public static int mipmap2 = 2131231058;
    public static int mipmap3 = 2131231249;
    public static int mipmap4 = 2131231343;
    public static int mipmap5 = 2131231494;
    public static int mipmap6 = 2131231718;

    // Resources named by callers; each field is the id of the resource it names.
    public static int listDivider = R.drawable.list_divider;
    public static int profilePlaceholder = R.drawable.profile_placeholder;
    public static int recipePlaceholder = R.drawable.recipe_placeholder;
}
