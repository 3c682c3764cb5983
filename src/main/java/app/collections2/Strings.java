package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (plural) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Strings {
    public static int RECIPE_COUNT = R.plurals.RECIPE_COUNT;
    public static int SELECTED_RECIPES_COUNT = R.plurals.SELECTED_RECIPES_COUNT;
    public static int collectionCount = R.plurals.collectionCount;
    public static int recipeCount = R.plurals.recipeCount;
}
