package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (id) of the views in the single latest-recipe widget's layout. Like the other
 * holders, the fields are static but not final.
 */
public abstract class MideVioDetailView {
    public static int containerViewId = R.id.widget_recipe_container;
    public static int imageViewId = R.id.widget_recipe_image;
    public static int labelViewId = R.id.widget_recipe_label;
    public static int titleViewId = R.id.widget_recipe_title;
}
