/*
 * Wraps an included view of the recipe page so callers reach its AlternativeRecipesView as a typed
 * field; bind is the only way to build one and keeps the given root as getRoot.
 */
package app.recipe.binding;

import android.view.View;
import privovel.AlternativeRecipesView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** The alternative recipes section. */
public final class AlternativeRecipesBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AlternativeRecipesView alternativeRecipesView;

    private AlternativeRecipesBinding(@NonNull View rootView, @NonNull AlternativeRecipesView alternativeRecipesView) {
        this.rootView = rootView;
        this.alternativeRecipesView = alternativeRecipesView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included container; throws when it lacks the alternativeRecipesView view. */
    @NonNull
    public static AlternativeRecipesBinding bind(@NonNull View rootView) {
        // The view is searched among the root's descendants; the exception names the id's resource
        // name rather than its number, so the failure points at the layout entry.
        int id = R.id.alternative_recipes_view;
        AlternativeRecipesView alternativeRecipesView = ViewBindings.findChildViewById(rootView, id);
        if (alternativeRecipesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new AlternativeRecipesBinding(rootView, alternativeRecipesView);
    }
}
