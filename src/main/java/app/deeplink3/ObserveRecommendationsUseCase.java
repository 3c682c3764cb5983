package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (layout) of the single latest-recipe widget: its empty state and the recipe it shows.
 * Like the other holders, the fields are static but not final.
 */
public abstract class ObserveRecommendationsUseCase {
    public static int layoutId = R.layout.recipe_widget_list;
    public static int remoteLayoutId = R.layout.recipe_widget_single;
}
