package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class StringResources {
    public static int All = R.string.All;
    public static int MideVioCreation = R.string.MideVioCreation;
    public static int RecipeImportation = R.string.RecipeImportation;
    public static int RecipeImportationViaDeepLink = R.string.RecipeImportationViaDeepLink;
    public static int RecipeListCreation = R.string.RecipeListCreation;
}
