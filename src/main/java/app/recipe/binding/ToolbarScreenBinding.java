/*
 * Binds an existing LinearLayout-rooted screen with an app bar, a toolbar, an image, title and
 * description texts, a scroll view, a content container and two buttons. Only bind is offered, so
 * callers pass an already built view. bind looks up children by ID in a fixed order and stops at
 * the first missing one with a NullPointerException naming it. The footer field is not looked up;
 * it receives the root itself.
 */
package app.recipe.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.garrorio.uicomponents.android.GarrorioButton;
import com.garrorio.uicomponents.android.GarrorioTextView;

import app.attrs2.ViewIds;

public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * Holds the LinearLayout passed to bind; the footer field holds this same object.
   */
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final GarrorioButton actionButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final GarrorioTextView titleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GarrorioTextView descriptionText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Set from the root in bind rather than from a child lookup, so footer and getRoot return the
   * same view.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final GarrorioButton footerButton;

  /**
   * Arguments are positional and several share a type (two GarrorioButtons, two GarrorioTextViews,
   * three LinearLayouts), so their order must match the call in bind.
   */
  private ToolbarScreenBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
      @NonNull GarrorioButton actionButton, @NonNull ImageView image,
      @NonNull LinearLayout contentContainer, @NonNull GarrorioTextView titleText,
      @NonNull ScrollView scrollView, @NonNull GarrorioTextView descriptionText,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout footer,
      @NonNull GarrorioButton footerButton) {
    this.root = root;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.image = image;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
    this.toolbar = toolbar;
    this.footer = footer;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View view) {
    int id;
    // Each ID is assigned before its lookup, so a break reaches the throw with the failing ID. For
    // example, a missing toolbar leaves id at viewIdToolbar and skips the footer button lookup.
    missingId: {
      id = ViewIds.viewIdAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }
      id = ViewIds.viewIdActionButton;
      GarrorioButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.viewIdImage;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.viewIdContentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(view, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = ViewIds.viewIdTitleText;
      GarrorioTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.viewIdScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }
      id = ViewIds.viewIdDescription;
      GarrorioTextView descriptionText = ViewBindings.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = ViewIds.viewIdToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast happens only after the first eight lookups succeed. A root that is not a
      // LinearLayout but has all those children fails here with a ClassCastException, not with a
      // missing-ID message.
      LinearLayout root = (LinearLayout) view;
      id = ViewIds.viewIdFooterButton;
      GarrorioButton footerButton = ViewBindings.findChildViewById(view, id);
      if (footerButton == null) {
        break missingId;
      }
      // root is passed twice, filling both the root and the footer parameters.
      return new ToolbarScreenBinding(root, appBar, actionButton, image, contentContainer,
          titleText, scrollView, descriptionText, toolbar, root, footerButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
