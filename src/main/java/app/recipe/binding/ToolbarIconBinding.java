/*
 * Wraps a toolbar icon container whose only required child is a loading image view. Its id,
 * loading_icon, comes from app.attrs2.R rather than the R class the other bindings use. bind looks
 * that child up and fails at once if it is absent, and getRoot returns the container as given.
 */
package app.recipe.binding;

import android.view.View;
import com.garrorio.uicomponents.android.GarrorioLoadingImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** The toolbar's action icon, which shows loading. */
public final class ToolbarIconBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final GarrorioLoadingImageView loadingIcon;

    private ToolbarIconBinding(@NonNull View rootView, @NonNull GarrorioLoadingImageView loadingIcon) {
        this.rootView = rootView;
        this.loadingIcon = loadingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included container; throws when it lacks the loadingIcon view. */
    @NonNull
    public static ToolbarIconBinding bind(@NonNull View rootView) {
        int id = R.id.loading_icon;
        // The root is kept as a plain View and never cast, so any view type is accepted. Only a
        // ViewGroup can yield the child, though; any other view makes the lookup return null and
        // leads to the exception below.
        GarrorioLoadingImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (loadingIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ToolbarIconBinding(rootView, loadingIcon);
    }
}
