/*
 * Holds twenty fixed numeric ids and thirteen ids read from R.string, all as public static ints
 * that are not final. The R-based fields take their values when the class initializes. The
 * numbered fields stay as written.
 */
package planner;

import com.evromex.android.R;

public abstract class StringIds {
    public static int string1 = 2131952123;
    /**
     * Same literal as shoppinglist StringIds.string3, so both fields hold one id.
     */
    public static int string2 = 2131952479;
    public static int string3 = 2131952557;
    public static int string4 = 2131952558;
    public static int string5 = 2131952559;
    public static int string6 = 2131952560;
    public static int string7 = 2131952561;
    public static int string8 = 2131952562;
    public static int string9 = 2131952775;
    public static int string10 = 2131952776;
    public static int string11 = 2131952777;
    public static int string12 = 2131952778;
    public static int string13 = 2131952779;
    public static int string14 = 2131952786;
    public static int string15 = 2131952789;
    public static int string16 = 2131952897;
    public static int string17 = 2131952913;
    public static int string18 = 2131952935;
    public static int string19 = 2131952939;
    public static int string20 = 2131952940;

    // Resources named by callers; each field is the id of the resource it names.
    public static int addRecipeError = R.string.addRecipeError;
    public static int cancel = R.string.cancel;
    public static int dateOutOfRange = R.string.dateOutOfRange;
    public static int loadWeekError = R.string.loadWeekError;
    public static int loadingError = R.string.loadingError;
    public static int moveRecipeError = R.string.moveRecipeError;
    public static int recipeAddedToMyWeek = R.string.recipeAddedToMyWeek;
    public static int recipeMoved = R.string.recipeMoved;
    public static int removeRecipeConfirm = R.string.removeRecipeConfirm;
    public static int removeRecipeError = R.string.removeRecipeError;
    /**
     * The field name drops "Planned": it reads R.string.removePlannedRecipeMessage.
     */
    public static int removeRecipeMessage = R.string.removePlannedRecipeMessage;
    /**
     * Like the field above, this reads R.string.removePlannedRecipeTitle under a shorter name.
     */
    public static int removeRecipeTitle = R.string.removePlannedRecipeTitle;
    public static int today = R.string.today;
}
