/*
 * Wraps the given root and nothing else; bind looks up no children, so it never throws.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The nutrition container of the recipe page; callers read only its root. */
public final class CreatedRecipesBridgeMapper implements ViewBinding {
    @NonNull
    private final View rootView;

    private CreatedRecipesBridgeMapper(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatedRecipesBridgeMapper bind(@NonNull View rootView) {
        // With no children to check, the binding is only as valid as the root passed in.
        return new CreatedRecipesBridgeMapper(rootView);
    }
}
