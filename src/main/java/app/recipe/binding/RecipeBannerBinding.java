/*
 * Gives the recipe page's banner layout typed access to its text, icon and two button views.
 * inflate builds the layout and passes its root to bind, which looks up each view in a fixed order
 * and throws for the first one missing; the two buttons are kept as plain Views, so any clickable
 * view type fits.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

/** Binding of layout/recipe_banner.xml: one banner of the recipe page (title, message, icon, two buttons). */
public final class RecipeBannerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View learnMoreButton;
    @NonNull
    public final View actionButton;

    private RecipeBannerBinding(@NonNull View rootView, @NonNull TextView titleView, @NonNull TextView messageView,
            @NonNull ImageView iconView, @NonNull View learnMoreButton, @NonNull View actionButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.iconView = iconView;
        this.learnMoreButton = learnMoreButton;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while the false flag defers attaching to the addView
        // below, done only when attachToParent is set.
        View root = inflater.inflate(R.layout.recipe_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeBannerBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so when a check breaks out, id still holds the
        // missing view's id and the message names that view; with several missing, only the first
        // in title, message, icon, learn-more, action order is reported.
        missingId: {
            id = R.id.banner_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.banner_message;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) break missingId;
            id = R.id.banner_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.banner_learn_more;
            View learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) break missingId;
            id = R.id.banner_action;
            View actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // The root is passed on uncast, so any View type can be the banner's root.
            return new RecipeBannerBinding(rootView, titleView, messageView, iconView, learnMoreButton, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
