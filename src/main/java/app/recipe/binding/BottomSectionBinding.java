/*
 * Wraps an included view of the recipe page so callers reach its section view as a plain View
 * field; bind only checks that the view exists, not its type.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** The section at the bottom of the recipe page. */
public final class BottomSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View sectionView;

    private BottomSectionBinding(@NonNull View rootView, @NonNull View sectionView) {
        this.rootView = rootView;
        this.sectionView = sectionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included container; throws when it lacks the sectionView view. */
    @NonNull
    public static BottomSectionBinding bind(@NonNull View rootView) {
        int id = R.id.section_view;
        View sectionView = ViewBindings.findChildViewById(rootView, id);
        if (sectionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is kept as any View; no cast is made, so any layout type can host the section.
        return new BottomSectionBinding(rootView, sectionView);
    }
}
