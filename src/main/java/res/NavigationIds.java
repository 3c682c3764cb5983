package res;

import com.evromex.android.R;

/**
 * Resource ids (view id) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class NavigationIds {
    public static int exploreId = R.id.exploreId;
    public static int forYouId = R.id.forYouId;
    public static int menuItemNumber = R.id.menuItemNumber;
    public static int myRecipesId = R.id.myRecipesId;
    public static int plannerId = R.id.plannerId;
    public static int searchId = R.id.searchId;
    public static int shoppingListId = R.id.shoppingListId;
}
