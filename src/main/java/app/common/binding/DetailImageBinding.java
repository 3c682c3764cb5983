/*
 * Wraps a header view that is already inflated. There is no inflate, only bind, and the loading
 * icon is optional.
 */
package app.common.binding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.garrorio.uicomponents.android.GarrorioLoadingImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.attrs2.R;

/** The header's info block; its loading icon, where it has one, is the screen's action icon. */
public final class DetailImageBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @Nullable
    public final GarrorioLoadingImageView loadingIcon;

    private DetailImageBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Unlike bind in the other bindings, a missing loading_icon does not throw. The field is
        // left null, so callers must check it before use.
        this.loadingIcon = ViewBindings.findChildViewById(rootView, R.id.loading_icon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailImageBinding bind(@NonNull View rootView) {
        return new DetailImageBinding(rootView);
    }
}
