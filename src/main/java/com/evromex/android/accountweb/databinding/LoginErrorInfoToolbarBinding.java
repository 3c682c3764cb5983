/*
 * Wraps an AppBarLayout and its Toolbar child with ID toolbar. bind finds that child and throws a
 * NullPointerException naming the ID if it is absent. It then casts the root to AppBarLayout, so a
 * root of any other type fails with ClassCastException. There is no inflate here; the login error
 * screen binding calls bind on its toolbarLayout view.
 */
package com.evromex.android.accountweb.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of layout/login_error_info_toolbar.xml.
 */
public final class LoginErrorInfoToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private LoginErrorInfoToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginErrorInfoToolbarBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    return new LoginErrorInfoToolbarBinding((AppBarLayout) rootView, toolbar);
  }
}
