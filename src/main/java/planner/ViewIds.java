/*
 * Holds forty-two fixed numeric ids, listed in ascending order, and four ids read from R.id, all
 * as public static ints that are not final. Some literals repeat values held in other packages'
 * ViewIds classes. Such pairs name the same id, so changing one value without the other splits
 * them.
 */
package planner;

import com.evromex.android.R;

public abstract class ViewIds {
    public static int view1 = 2131361844;
    public static int view2 = 2131361906;
    public static int view3 = 2131361952;
    public static int view4 = 2131361953;
    public static int view5 = 2131361954;
    public static int view6 = 2131361958;
    public static int view7 = 2131362032;
    public static int view8 = 2131362034;
    public static int view9 = 2131362035;
    public static int view10 = 2131362071;
    public static int view11 = 2131362072;
    public static int view12 = 2131362086;
    public static int view13 = 2131362209;
    public static int view14 = 2131362261;
    public static int view15 = 2131362263;
    public static int view16 = 2131362273;
    public static int view17 = 2131362299;
    public static int view18 = 2131362319;
    public static int view19 = 2131362371;
    public static int view20 = 2131362374;
    public static int view21 = 2131362429;
    public static int view22 = 2131362499;
    public static int view23 = 2131362556;
    public static int view24 = 2131362557;
    public static int view25 = 2131362558;
    /**
     * Same literal as app.explore ViewIds.view5.
     */
    public static int view26 = 2131362577;
    public static int view27 = 2131362595;
    public static int view28 = 2131362602;
    public static int view29 = 2131362608;
    public static int view30 = 2131362624;
    public static int view31 = 2131362632;
    public static int view32 = 2131362633;
    public static int view33 = 2131362636;
    public static int view34 = 2131362676;
    public static int view35 = 2131362701;
    public static int view36 = 2131362760;
    /**
     * Same literal as app.explore ViewIds.view7.
     */
    public static int view37 = 2131362780;
    public static int view38 = 2131362849;
    public static int view39 = 2131362907;
    /**
     * Same literal as shoppinglist ViewIds.view24.
     */
    public static int view40 = 2131362920;
    public static int view41 = 2131362921;
    public static int view42 = 2131362984;

    // Resources named by callers; each field is the id of the resource it names.
    public static int cancelButton = R.id.cancelButton;
    public static int progress = R.id.progress;
    public static int recommendationList = R.id.recommendationList;
    /**
     * Reads the same R.id.recyclerView as shoppinglist ViewIds.recyclerView.
     */
    public static int recyclerView = R.id.recyclerView;
}
