/*
 * Wraps the forgot-password layout, rooted at a CoordinatorLayout, exposing the app bar, toolbar,
 * scroll container, a ComposeView and the continue button. inflate creates the view tree and bind
 * resolves the five children in a fixed order, throwing on the first one it cannot find. Because
 * of that, a built instance holds all five references non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.garrorio.uicomponents.android.GarrorioButton;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/activity_forgot_password.xml.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * A ComposeView host, on which this binding sets no content.
   */
  @NonNull
  public final ComposeView forgotPasswordUserName;

  @NonNull
  public final GarrorioButton continueButton;

  private ActivityForgotPasswordBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollContainer, @NonNull ComposeView forgotPasswordUserName, @NonNull GarrorioButton continueButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.scrollContainer = scrollContainer;
    this.forgotPasswordUserName = forgotPasswordUserName;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself, and the addView below does
    // it instead. That call throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom and stop at the first missing view, whose resource name
    // (package:type/entry) goes into the message. For example, with the toolbar absent, appbar is
    // found and the toolbar check throws before scrollContainer is searched.
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
    if (appbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appbar)));
    }
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, R.id.scrollContainer);
    if (scrollContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollContainer)));
    }
    ComposeView forgotPasswordUserName = ViewBindings.findChildViewById(rootView, R.id.forgotPasswordUserName);
    if (forgotPasswordUserName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.forgotPasswordUserName)));
    }
    GarrorioButton continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    if (continueButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.continueButton)));
    }
    // Throws ClassCastException if the root is not a CoordinatorLayout.
    return new ActivityForgotPasswordBinding((CoordinatorLayout) rootView, appbar, toolbar, scrollContainer, forgotPasswordUserName, continueButton);
  }
}
