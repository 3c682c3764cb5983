/*
 * Adds reactive config access to the navigation host and repository contracts. It offers streamed
 * configs, one-shot loads and recipe-id operations.
 */
package app.features;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import navigation.NavigationHost;
import core.Repository;

public interface ConfigSession extends NavigationHost, Repository {

    Flowable openConfig(String key);

    Single loadConfig(String key);

    Single getPrimaryConfig();

    Flowable getSecondaryConfig();

    /**
     * Emits only completion or an error, never a value.
     */
    Completable downloadIfMissing(String recipeId);

    Single<java.util.List<String>> filterMissingRecipeIds(java.util.List<String> recipeIds);
}
