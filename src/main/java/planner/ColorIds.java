package planner;

import com.evromex.android.R;

/**
 * color2, color3 and color4 equal shoppinglist.ColorIds color1, color4 and color6.
 */
public abstract class ColorIds {
    public static int color1 = 2131099697;
    public static int color2 = 2131099709;
    public static int color3 = 2131099864;
    public static int color4 = 2131099892;

    // Resources named by callers; each field is the id of the resource it names.
    public static int dayPast = R.color.dayPast;
    public static int dayToday = R.color.dayToday;
    public static int dayUpcoming = R.color.dayUpcoming;
}
