/*
 * Wraps an already inflated view as a binding whose root is that same view, and rejects a null
 * view with a NullPointerException naming the parameter.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    private final View container;

    private ContainerBinding(@NonNull View container, @NonNull View rootView) {
        this.container = container;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The container field and the public rootView hold the same object, because bind passes
        // one view for both.
        return container;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContainerBinding(rootView, rootView);
    }
}
