/*
 * Wraps an included view of the recipe page so callers reach its ComposeView as a typed field;
 * bind fails fast when that view is absent under the root.
 */
package app.recipe.binding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** The recipe's country variant (origin country) section. */
public final class CountryVariantBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ComposeView countryVariantView;

    private CountryVariantBinding(@NonNull View rootView, @NonNull ComposeView countryVariantView) {
        this.rootView = rootView;
        this.countryVariantView = countryVariantView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the included container; throws when it lacks the countryVariantView view. */
    @NonNull
    public static CountryVariantBinding bind(@NonNull View rootView) {
        int id = R.id.country_variant_view;
        // The lookup is generic and the result is assigned to ComposeView, so a view with this id
        // but of another type fails here with ClassCastException rather than the missing-view
        // error.
        ComposeView countryVariantView = ViewBindings.findChildViewById(rootView, id);
        if (countryVariantView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new CountryVariantBinding(rootView, countryVariantView);
    }
}
