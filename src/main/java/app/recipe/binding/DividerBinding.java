/*
 * Wraps an included view of the recipe page so callers reach its divider line as a View field;
 * bind fails when the divider id is absent under the root.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** A divider line between two recipe sections. */
public final class DividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View divider;

    private DividerBinding(@NonNull View rootView, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included container; throws when it lacks the divider view. */
    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        // Only presence is checked; the divider's type and visibility are left to the caller.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DividerBinding(rootView, divider);
    }
}
