package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Strings {
    public static int recipe_move_failed = R.string.recipe_move_failed;
    public static int recipe_moved = R.string.recipe_moved;
    public static int addRecipeToCollectionFailed = R.string.addRecipeToCollectionFailed;
    public static int recipeAddedToCollection = R.string.recipeAddedToCollection;
    public static int email = R.string.email;
    public static int password = R.string.password;
    public static int addToCollectionTitle = R.string.addToCollectionTitle;
    public static int moveRecipeTitle = R.string.moveRecipeTitle;
}
