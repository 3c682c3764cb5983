/*
 * Gives typed access to the views of the legacy login screen: toolbar, scroll content, a Compose
 * view for user name and password input, several buttons and an embedded error banner. inflate
 * delegates to bind, which looks up each child by id and throws on the first that is missing. The
 * banner is found as a plain View and then handed to LoginErrorBannerBinding.bind, so its two
 * buttons are checked as part of binding this screen. The root is exposed twice, by getRoot and by
 * rootLayout, and both are the same CoordinatorLayout object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Binding of layout/login_legacy.xml.
 */
public final class LoginLegacyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final Button forgotPasswordButton;

  /**
   * A nested binding rather than a view. Its getRoot is the banner's LinearLayout, and its buttons
   * are reached through its own fields.
   */
  @NonNull
  public final LoginErrorBannerBinding infoLayout;

  @NonNull
  public final GarrorioButton loginButton;

  @NonNull
  public final GarrorioButton loginWithWeChatButton;

  /**
   * Not a separate child but the root itself, cast in bind, so it is identical to getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ComposeView hosts Compose content inside this view tree. The binding only finds it and sets
   * no content on it.
   */
  @NonNull
  public final ComposeView userNameAndPasswordInput;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final GarrorioButton selectLocaleButton;

  private LoginLegacyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull NestedScrollView content, @NonNull Button forgotPasswordButton, @NonNull LoginErrorBannerBinding infoLayout, @NonNull GarrorioButton loginButton, @NonNull GarrorioButton loginWithWeChatButton, @NonNull CoordinatorLayout rootLayout, @NonNull Toolbar toolbar, @NonNull ComposeView userNameAndPasswordInput, @NonNull LinearLayout scrollContent, @NonNull GarrorioButton selectLocaleButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.forgotPasswordButton = forgotPasswordButton;
    this.infoLayout = infoLayout;
    this.loginButton = loginButton;
    this.loginWithWeChatButton = loginWithWeChatButton;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.userNameAndPasswordInput = userNameAndPasswordInput;
    this.scrollContent = scrollContent;
    this.selectLocaleButton = selectLocaleButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.login_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLegacyBinding bind(@NonNull View rootView) {
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
    if (appbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appbar)));
    }
    NestedScrollView content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, R.id.forgotPasswordButton);
    if (forgotPasswordButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.forgotPasswordButton)));
    }
    // Fetched as a plain View because its concrete type is checked by the banner's own bind, which
    // casts it to LinearLayout.
    View infoLayoutView = ViewBindings.findChildViewById(rootView, R.id.infoLayout);
    if (infoLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.infoLayout)));
    }
    // If the banner lacks closeInfo or moreInfoButton, the exception comes from here and names
    // that id, before loginButton and the rest are looked up.
    LoginErrorBannerBinding infoLayout = LoginErrorBannerBinding.bind(infoLayoutView);
    GarrorioButton loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
    if (loginButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loginButton)));
    }
    GarrorioButton loginWithWeChatButton = ViewBindings.findChildViewById(rootView, R.id.loginWithWeChatButton);
    if (loginWithWeChatButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loginWithWeChatButton)));
    }
    // Needs no lookup or null check, since the root was passed in. Unlike the other bindings, the
    // cast sits mid-sequence. With a FrameLayout root and a missing toolbar, the error is
    // therefore a ClassCastException here, not a missing-toolbar message.
    CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    ComposeView userNameAndPasswordInput = ViewBindings.findChildViewById(rootView, R.id.userNameAndPasswordInput);
    if (userNameAndPasswordInput == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.userNameAndPasswordInput)));
    }
    LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, R.id.scrollContent);
    if (scrollContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollContent)));
    }
    GarrorioButton selectLocaleButton = ViewBindings.findChildViewById(rootView, R.id.selectLocaleButton);
    if (selectLocaleButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.selectLocaleButton)));
    }
    // rootView and rootLayout receive the same object, cast a second time here.
    return new LoginLegacyBinding((CoordinatorLayout) rootView, appbar, content, forgotPasswordButton, infoLayout, loginButton, loginWithWeChatButton, rootLayout, toolbar, userNameAndPasswordInput, scrollContent, selectLocaleButton);
  }
}
