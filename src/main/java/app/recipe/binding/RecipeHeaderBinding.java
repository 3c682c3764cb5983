/*
 * Binds the recipe header section in two stages. The static bind looks up the header's child views
 * by ID in a fixed order. It leaves optional views null and jumps to a NullPointerException naming
 * the first missing required ID. The constructor then resolves two more required views through
 * requireChild, which throws the same kind of message. requireChild is static and package-visible,
 * so the detail and rating bindings reuse it for their own extra lookups, and the header root view
 * is stored as both root and topBar.
 */
package app.recipe.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrorio.uicomponents.android.GarrorioButton;

import app.attrs2.R;
import app.common.binding.DetailImageBinding;

import com.evromex.android.recipe.presentation.torvetor.TorveTorLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class RecipeHeaderBinding implements ViewBinding {
    @NonNull
    public final View topBar;
    @Nullable
    public final CollapsingToolbarLayout collapsingToolbar;
    @Nullable
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ComposeView headerCompose;
    @Nullable
    public final Space spaceTop;
    @NonNull
    public final View statusBarSpacer;
    @NonNull
    public final Space spaceEnd;
    /**
     * Null when no container_extra view exists below the root; otherwise a DetailImageBinding
     * built over that container.
     */
    @Nullable
    public final DetailImageBinding infoBinding;
    @Nullable
    public final LinearLayout sectionsLayout;
    @NonNull
    public final ImageView heroImage;
    @NonNull
    public final RecipeRatingBinding ratingBinding;
    @NonNull
    public final View shadowView;
    @Nullable
    public final TorveTorLayout torveTorLayout;
    @Nullable
    public final Toolbar toolbar;
    @NonNull
    private final View root;

    // Read by the recipe detail screen besides the views bind resolves.
    @NonNull
    public final View favoriteButton;
    /**
     * Aliases of headerCompose and collapsingToolbar assigned in the constructor, so each pair
     * refers to the same view, or both are null.
     */
    @NonNull
    public final ComposeView composeHeader;
    @NonNull
    public final View legacyHeader;
    @Nullable
    public final CollapsingToolbarLayout collapsingLayout;

    private RecipeHeaderBinding(@NonNull View root, @NonNull View topBar, @Nullable CollapsingToolbarLayout collapsingToolbar, @Nullable ConstraintLayout headerLayout, @NonNull ComposeView headerCompose, @Nullable Space spaceTop, @NonNull View statusBarSpacer, @NonNull Space spaceEnd, @Nullable DetailImageBinding infoBinding, @Nullable LinearLayout sectionsLayout, @NonNull ImageView heroImage, @NonNull RecipeRatingBinding ratingBinding, @NonNull View shadowView, @Nullable TorveTorLayout torveTorLayout, @Nullable Toolbar toolbar) {
        this.root = root;
        this.topBar = topBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerLayout = headerLayout;
        this.headerCompose = headerCompose;
        this.spaceTop = spaceTop;
        this.statusBarSpacer = statusBarSpacer;
        this.spaceEnd = spaceEnd;
        this.infoBinding = infoBinding;
        this.sectionsLayout = sectionsLayout;
        this.heroImage = heroImage;
        this.ratingBinding = ratingBinding;
        this.shadowView = shadowView;
        this.torveTorLayout = torveTorLayout;
        this.toolbar = toolbar;
        // These lookups run only after bind has passed all its checks, so a layout missing
        // favorite_button or legacy_header fails here, with the message built by requireChild
        // rather than by bind's label.
        this.favoriteButton = requireChild(root, R.id.favorite_button);
        this.composeHeader = headerCompose;
        this.legacyHeader = requireChild(root, R.id.legacy_header);
        this.collapsingLayout = collapsingToolbar;
    }

    /** Looks up a required child view, failing at bind time when the layout lacks it. */
    @NonNull
    static <T extends View> T requireChild(@NonNull View root, int id) {
        // findChildViewById searches only the root's descendants and returns null for a root that
        // is not a ViewGroup; the result is cast to whatever T the caller assigns, so a view of
        // the wrong class surfaces as a ClassCastException at the call site.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RecipeHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, required or optional, so after a break it holds
        // exactly the ID that failed; for example, a missing hero_image leaves id at
        // R.id.hero_image and the message ends with that ID's full resource name.
        int id;
        missingId:
        {
            // collapsing_toolbar and header_content may be absent; they are passed on as null
            // without breaking.
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            id = R.id.header_content;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            id = R.id.header_compose;
            ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
            if (headerCompose == null) {
                break missingId;
            }
            id = R.id.spaceTop;
            Space spaceTop = ViewBindings.findChildViewById(rootView, id);
            id = R.id.statusBarSpacer;
            View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
            if (statusBarSpacer == null) {
                break missingId;
            }
            // R.id.spacer is required here and is stored as spaceEnd, a Space.
            id = R.id.spacer;
            Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (spaceEnd == null) {
                break missingId;
            }
            id = R.id.container_extra;
            View containerDetailBinding = ViewBindings.findChildViewById(rootView, id);
            DetailImageBinding infoBinding;
            if (containerDetailBinding == null) {
                infoBinding = null;
            } else {
                infoBinding = DetailImageBinding.bind(containerDetailBinding);
            }
            id = R.id.sections_layout;
            LinearLayout sectionsLayout = ViewBindings.findChildViewById(rootView, id);
            id = R.id.hero_image;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }
            id = R.id.container_rating_binding;
            View containerRatingBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerRatingBinding == null) {
                break missingId;
            }
            // The rating container goes to RecipeRatingBinding.bind, which runs its own
            // required-view checks and can throw for views inside it.
            RecipeRatingBinding ratingBinding = RecipeRatingBinding.bind(containerRatingBinding);
            id = R.id.shadowView;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }
            // The view under scroll_spy_layout is stored as the optional torveTorLayout.
            id = R.id.scroll_spy_layout;
            TorveTorLayout torveTorLayout = ViewBindings.findChildViewById(rootView, id);
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            return new RecipeHeaderBinding(rootView, rootView, collapsingToolbar, headerLayout, headerCompose, spaceTop, statusBarSpacer, spaceEnd, infoBinding, sectionsLayout, heroImage, ratingBinding, shadowView, torveTorLayout, toolbar);
        }
        // Reached only through break missingId; getResourceName yields a package:type/entry string
        // for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
