/*
 * Publishes ids as public static int fields read by name: thirty menu item ids given as literals,
 * then fields copied from R.layout entries and one from R.array. The literal ids rise strictly in
 * declaration order, from menuItemLowerA at 2131558466 to menuItemD at 2131558697.
 */
package app.attrs2;

import com.evromex.android.R;

public abstract class MenuIds {
    public static int menuItemLowerA = 2131558466;

    public static int menuItemLowerB = 2131558495;

    public static int menuItemLowerC = 2131558510;

    public static int menuItemLowerD = 2131558647;

    public static int menuItemLowerE = 2131558649;

    public static int menuItemLowerF = 2131558650;

    public static int menuItemLowerG = 2131558654;

    public static int menuItemLowerH = 2131558656;

    public static int menuItemLowerI = 2131558657;

    public static int menuItemLowerJ = 2131558658;

    public static int menuItemLowerK = 2131558659;

    public static int menuItemLowerL = 2131558664;

    public static int menuItemLowerM = 2131558665;

    public static int menuItemLowerN = 2131558666;

    public static int menuItemLowerO = 2131558667;

    public static int menuItemLowerP = 2131558668;

    public static int menuItemLowerQ = 2131558669;

    public static int menuItemLowerR = 2131558670;

    public static int menuItemLowerS = 2131558672;

    public static int menuItemLowerT = 2131558673;

    public static int menuItemLowerU = 2131558674;

    public static int menuItemLowerV = 2131558675;

    public static int menuItemLowerW = 2131558677;

    public static int menuItemLowerX = 2131558678;

    public static int menuItemLowerY = 2131558680;

    public static int menuItemLowerZ = 2131558681;

    /**
     * menuItemA through menuItemD come after menuItemLowerZ and continue its numbering, with
     * 2131558681 followed by 2131558694. The upper-case names are therefore separate ids, not
     * aliases of the lower-case ones.
     */
    public static int menuItemA = 2131558694;

    public static int menuItemB = 2131558695;

    public static int menuItemC = 2131558696;

    public static int menuItemD = 2131558697;

    // Resources named by callers; each field is the id of the resource it names.
    public static int composeHostLayout = R.layout.compose_host_layout;
    /**
     * These layout ids share the class with the menu item ids, so a caller wanting one of them
     * must read it from here and not from LayoutIds, which holds only layoutMain and ratingStar.
     */
    public static int constraintTextsLayout = R.layout.constraint_texts_layout;
    public static int detailRowsLayout = R.layout.detail_rows_layout;
    public static int flexboxLayout = R.layout.flexbox_layout;
    public static int imageTwoTextLayout = R.layout.image_two_text_layout;
    public static int ingredientCategory = R.layout.ingredient_category;
    public static int ingredientItem = R.layout.ingredient_item;
    public static int labelTextLayout = R.layout.label_text_layout;
    /**
     * This layoutMain copies an R.array entry, while LayoutIds.layoutMain is a literal; the two
     * are separate fields, and reading one never yields the other.
     */
    public static int layoutMain = R.array.layoutMain;
    public static int linearTextLayout = R.layout.linear_text_layout;
    public static int plainTextLayout = R.layout.plain_text_layout;
    public static int recyclerOnlyLayout = R.layout.recycler_only_layout;
    public static int servingSizeErrorLayout = R.layout.serving_size_error_layout;
    public static int singleTextLayout = R.layout.single_text_layout;
    public static int spaceRecyclerLayout = R.layout.space_recycler_layout;
    public static int statsFlipperLayout = R.layout.stats_flipper_layout;
    public static int textOnlyLayout = R.layout.text_only_layout;
    public static int viewTypeStep = R.layout.view_type_step;
    public static int viewTypeTitle = R.layout.view_type_title;
}
