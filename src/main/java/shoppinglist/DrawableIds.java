package shoppinglist;

import com.evromex.android.R;

/**
 * drawable4 is read by RemoveAction.REMOVE only once, when that enum initializes.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131231100;
    public static int drawable2 = 2131231129;
    public static int drawable3 = 2131231198;
    public static int drawable4 = 2131231249;
    public static int drawable5 = 2131231300;
    public static int drawable6 = 2131231331;
    public static int drawable7 = 2131231339;

    // Resources named by callers; each field is the id of the resource it names.
    public static int addItemTrailingIcon = R.drawable.add_item_trailing_icon;
}
