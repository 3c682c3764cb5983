package planner;

import com.evromex.android.R;

/**
 * The fields are not final, so any code may reassign them.
 */
public abstract class LayoutIds {
    public static int layout1 = 2131427335;
    public static int layout2 = 2131427340;
    public static int layout3 = 2131427408;
    public static int layout4 = 2131427409;

    // Resources named by callers; each field is the id of the resource it names.
    public static int animationDuration = R.integer.animationDuration;
    public static int layout = R.integer.layout;
    public static int minSpanCount = R.integer.minSpanCount;
    public static int plannerColumns = R.integer.plannerColumns;
}
