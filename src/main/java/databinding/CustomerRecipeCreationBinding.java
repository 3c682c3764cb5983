/*
 * Wraps the customer_recipe_creation layout, exposing eleven views: app bar, toolbar, scroll
 * container, background view, image, headline and subheadline texts, error view, a ComposeView,
 * and submit and cancel buttons. inflate makes the tree and bind resolves each child in field
 * order, throwing on the first one absent. A built instance therefore holds every reference
 * non-null. The root is kept as a plain View with no cast, so any root type is accepted.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import android.widget.ScrollView;
import com.garrorio.uicomponents.android.GarrorioButton;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of customer_recipe_creation: the create and import screens of created recipes.
 */
public final class CustomerRecipeCreationBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot gives callers no layout-specific methods without a cast of
   * their own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Typed only as View, so callers must cast it for anything beyond the base View methods.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final TextView subheadlineView;

  @NonNull
  public final View errorView;

  /**
   * This binding sets no content on this ComposeView.
   */
  @NonNull
  public final ComposeView recipeInputContainer;

  @NonNull
  public final GarrorioButton submitButton;

  /**
   * Same type as submitButton, so swapping their ids in bind would still compile but would
   * silently swap the two buttons.
   */
  @NonNull
  public final GarrorioButton cancelButton;

  private CustomerRecipeCreationBinding(@NonNull View rootView, @NonNull AppBarLayout appbar, @NonNull Toolbar toolbar, @NonNull ScrollView scrollContainer, @NonNull View backgroundView, @NonNull ImageView imageView, @NonNull TextView headlineView, @NonNull TextView subheadlineView, @NonNull View errorView, @NonNull ComposeView recipeInputContainer, @NonNull GarrorioButton submitButton, @NonNull GarrorioButton cancelButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.scrollContainer = scrollContainer;
    this.backgroundView = backgroundView;
    this.imageView = imageView;
    this.headlineView = headlineView;
    this.subheadlineView = subheadlineView;
    this.errorView = errorView;
    this.recipeInputContainer = recipeInputContainer;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerRecipeCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerRecipeCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false leaves attaching to the addView below. That call throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.customer_recipe_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerRecipeCreationBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and used in that check's message. Each check throws at
    // once, so no later lookup runs after a failure. For example, a missing errorView stops bind
    // before recipeInputContainer, submitButton and cancelButton are searched.
    int id;
    id = R.id.appbar;
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
    if (appbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.scrollContainer;
    ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
    if (scrollContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.backgroundView;
    View backgroundView = ViewBindings.findChildViewById(rootView, id);
    if (backgroundView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headlineView;
    TextView headlineView = ViewBindings.findChildViewById(rootView, id);
    if (headlineView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subheadlineView;
    TextView subheadlineView = ViewBindings.findChildViewById(rootView, id);
    if (subheadlineView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.errorView;
    View errorView = ViewBindings.findChildViewById(rootView, id);
    if (errorView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recipeInputContainer;
    ComposeView recipeInputContainer = ViewBindings.findChildViewById(rootView, id);
    if (recipeInputContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.submitButton;
    GarrorioButton submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cancelButton;
    GarrorioButton cancelButton = ViewBindings.findChildViewById(rootView, id);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // rootView is stored without a cast, so unlike the children, the root's type is never checked.
    return new CustomerRecipeCreationBinding(rootView, appbar, toolbar, scrollContainer, backgroundView, imageView, headlineView, subheadlineView, errorView, recipeInputContainer, submitButton, cancelButton);
  }
}
