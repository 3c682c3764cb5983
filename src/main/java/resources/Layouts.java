package resources;

import com.evromex.android.R;

/**
 * Resource ids (layout) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Layouts {
    public static int myRecipeSearchLayout = R.layout.my_recipe_search_layout;
}
