package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (plural) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class PluralResources {
    public static int recipeCount = R.plurals.recipeCount;
}
