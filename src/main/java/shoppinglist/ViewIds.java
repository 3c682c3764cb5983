/*
 * Holds twenty-six fixed numeric ids, in ascending order, and three ids read from R.id, all as
 * public static ints that are not final. The R-based fields take their values when the class
 * initializes. The literals stay as written.
 */
package shoppinglist;

import com.evromex.android.R;

public abstract class ViewIds {
    public static int view1 = 2131361846;
    public static int view2 = 2131361875;
    public static int view3 = 2131361878;
    public static int view4 = 2131361879;
    public static int view5 = 2131361906;
    public static int view6 = 2131361938;
    public static int view7 = 2131361984;
    public static int view8 = 2131362134;
    public static int view9 = 2131362274;
    public static int view10 = 2131362312;
    public static int view11 = 2131362313;
    public static int view12 = 2131362314;
    public static int view13 = 2131362427;
    public static int view14 = 2131362444;
    public static int view15 = 2131362748;
    public static int view16 = 2131362749;
    public static int view17 = 2131362750;
    public static int view18 = 2131362751;
    public static int view19 = 2131362752;
    public static int view20 = 2131362753;
    public static int view21 = 2131362851;
    public static int view22 = 2131362853;
    public static int view23 = 2131362855;
    /**
     * Same literal as planner ViewIds.view40, so both fields hold one id.
     */
    public static int view24 = 2131362920;
    public static int view25 = 2131362922;
    public static int view26 = 2131362970;

    // Resources named by callers; each field is the id of the resource it names.
    public static int clearAllButton = R.id.clearAllButton;
    public static int emptyScrollView = R.id.emptyScrollView;
    /**
     * Reads the same R.id.recyclerView as planner ViewIds.recyclerView.
     */
    public static int recyclerView = R.id.recyclerView;
}
