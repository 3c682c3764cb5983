package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The toolbar container of the recipe page; callers read only its root. */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ToolbarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        return new ToolbarBinding(rootView);
    }
}
