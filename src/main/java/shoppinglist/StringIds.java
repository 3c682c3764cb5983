/*
 * Holds twenty-four fixed numeric ids and eleven ids read from R.string, all as public static ints
 * that are not final. Several numbered fields are used elsewhere in this package. Changing one
 * changes every place that reads it.
 */
package shoppinglist;

import com.evromex.android.R;

public abstract class StringIds {
    public static int string1 = 2131952252;
    public static int string2 = 2131952253;
    /**
     * Same literal as planner StringIds.string2, so both fields hold one id.
     */
    public static int string3 = 2131952479;
    public static int string4 = 2131952494;
    public static int string5 = 2131952496;
    public static int string6 = 2131952498;
    public static int string7 = 2131952504;
    public static int string8 = 2131952551;
    public static int string9 = 2131952553;
    public static int string10 = 2131952741;
    public static int string11 = 2131952742;
    /**
     * Used as the label of RemoveAction.REMOVE.
     */
    public static int string12 = 2131952743;
    public static int string13 = 2131952744;
    public static int string14 = 2131952761;
    public static int string15 = 2131952762;
    /**
     * Used as the label of ShoppingListMode.BY_CATEGORY.
     */
    public static int string16 = 2131952763;
    /**
     * Used as the label of ShoppingListMode.BY_RECIPE.
     */
    public static int string17 = 2131952764;
    public static int string18 = 2131952766;
    public static int string19 = 2131952767;
    public static int string20 = 2131952772;
    public static int string21 = 2131952773;
    public static int string22 = 2131952774;
    public static int string23 = 2131952843;
    public static int string24 = 2131953014;

    // Resources named by callers; each field is the id of the resource it names.
    public static int addItemHeader = R.string.addItemHeader;
    public static int addItemPlaceholder = R.string.addItemPlaceholder;
    public static int emptyOrderUrl = R.string.emptyOrderUrl;
    public static int genericError = R.string.genericError;
    public static int loadShoppingListError = R.string.loadShoppingListError;
    public static int openUrlConfirm = R.string.openUrlConfirm;
    public static int openUrlDismiss = R.string.openUrlDismiss;
    public static int openUrlMessage = R.string.openUrlMessage;
    public static int orderIngredientsUnavailable = R.string.orderIngredientsUnavailable;
    public static int printJobName = R.string.printJobName;
    public static int shareSubject = R.string.shareSubject;
}
