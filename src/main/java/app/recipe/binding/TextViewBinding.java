/*
 * Binds the recipe_image layout, whose root is a single TextView that the binding exposes both as
 * its root and as textView. inflate reads the layout without attaching it, adds the view to parent
 * only when asked, and hands it to bind.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.attrs2.R;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    public final TextView textView;
    @NonNull
    private final TextView root;

    private TextViewBinding(@NonNull TextView root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.recipe_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TextViewBinding.bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a TextView; the same object becomes both
        // root and textView.
        TextView textView = (TextView) rootView;
        return new TextViewBinding(textView, textView);
    }
}
