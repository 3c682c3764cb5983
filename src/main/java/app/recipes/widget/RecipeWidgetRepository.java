package app.recipes.widget;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Single and Completable are used raw, so the compiler does not check the emitted types.
 */
public interface RecipeWidgetRepository {

    public Single loadState();

    public Single buildState(int[] widgetIds,
                             boolean hasRecipes,
                             int amountOfRecipes,
                             boolean reset);

    public Completable buildRecipeList(int[] widgetIds,
                                       boolean resize);
}
