/*
 * Wraps a FrameLayout whose child with ID button is the action's Button. bind is the only way to
 * create it, and it throws a NullPointerException naming the ID when that child is absent. The
 * login error screen binds both its primary and secondary actions through this class, so both
 * layouts must use that ID.
 */
package com.evromex.android.accountweb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/login_error_info_primary.xml and layout/login_error_info_secondary.xml.
 */
public final class LoginErrorInfoActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  private LoginErrorInfoActionBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginErrorInfoActionBinding bind(@NonNull View rootView) {
    Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
    }
    // Throws ClassCastException if the root view is not a FrameLayout.
    return new LoginErrorInfoActionBinding((FrameLayout) rootView, button);
  }
}
