/*
 * Declares the widget data contract: two methods emit lists of LatestRecipeWidgetState through an
 * RxJava Single, and buildRecipeList signals only completion or error through a Completable.
 */
package app.recipes.widget;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

public interface RecipeWidgetRepository {

    public Single<List<LatestRecipeWidgetState>> loadState();

    public Single<List<LatestRecipeWidgetState>> buildState(int[] widgetIds,
                             boolean hasRecipes,
                             int amountOfRecipes,
                             boolean reset);

    public Completable buildRecipeList(int[] widgetIds,
                                       boolean resize);
}
