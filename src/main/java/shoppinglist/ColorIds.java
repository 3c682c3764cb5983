package shoppinglist;

import com.evromex.android.R;

public abstract class ColorIds {
    /**
     * color1, color4 and color6 equal planner.ColorIds color2, color3 and color4.
     */
    public static int color1 = 2131099709;
    public static int color2 = 2131099711;
    public static int color3 = 2131099723;
    public static int color4 = 2131099864;
    public static int color5 = 2131099881;
    public static int color6 = 2131099892;
    public static int color7 = 2131099895;

    // Resources named by callers; each field is the id of the resource it names.
    public static int listBackground = R.color.listBackground;
}
