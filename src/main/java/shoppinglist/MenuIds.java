package shoppinglist;

import com.evromex.android.R;

/**
 * menu2 through menu8 are consecutive values; all fields are mutable.
 */
public abstract class MenuIds {
    public static int menu1 = 2131558440;
    public static int menu2 = 2131558699;
    public static int menu3 = 2131558700;
    public static int menu4 = 2131558701;
    public static int menu5 = 2131558702;
    public static int menu6 = 2131558703;
    public static int menu7 = 2131558704;
    public static int menu8 = 2131558705;

    // Resources named by callers; each field is the id of the resource it names.
    public static int clearAllSheet = R.layout.clear_all_sheet;
    public static int emptyItem = R.layout.empty_item;
    public static int titleItem = R.layout.title_item;
}
