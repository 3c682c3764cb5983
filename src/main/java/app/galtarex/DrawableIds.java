package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class DrawableIds {
    public static int homeIndicator = R.drawable.home_indicator;
    public static int importRecipeIcon = R.drawable.import_recipe_icon;
    public static int linkIcon = R.drawable.link_icon;
    public static int n = R.drawable.n;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int norlaTraErrorImage = R.drawable.norla_tra_error_image;
    public static int shareIcon = R.drawable.share_icon;
}
