/*
 * View binding for the login error info screen. inflate builds the layout's view tree, then bind
 * looks up the toolbar and the two action containers by ID and wraps each one in its own nested
 * binding. The nested bindings then find their own children, so a missing view at any level throws
 * while binding instead of leaving a null field.
 */
package com.evromex.android.accountweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/activity_login_error_info.xml.
 */
public final class ActivityLoginErrorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginErrorInfoToolbarBinding toolbarLayout;

  @NonNull
  public final LoginErrorInfoActionBinding primaryAction;

  @NonNull
  public final LoginErrorInfoActionBinding secondaryAction;

  private ActivityLoginErrorInfoBinding(@NonNull LinearLayout rootView, @NonNull LoginErrorInfoToolbarBinding toolbarLayout, @NonNull LoginErrorInfoActionBinding primaryAction, @NonNull LoginErrorInfoActionBinding secondaryAction) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginErrorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginErrorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so the returned view is the
    // layout root rather than the parent, which bind needs. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_login_error_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginErrorInfoBinding bind(@NonNull View rootView) {
    // Children are checked in order, and the first one missing stops binding with a
    // NullPointerException naming its resource ID.
    View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
    if (toolbarLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbarLayout)));
    }
    View primaryAction = ViewBindings.findChildViewById(rootView, R.id.primaryAction);
    if (primaryAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.primaryAction)));
    }
    View secondaryAction = ViewBindings.findChildViewById(rootView, R.id.secondaryAction);
    if (secondaryAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.secondaryAction)));
    }
    // Casting the root means a non-LinearLayout root throws ClassCastException. Both actions share
    // one binding class.
    return new ActivityLoginErrorInfoBinding((LinearLayout) rootView, LoginErrorInfoToolbarBinding.bind(toolbarLayout), LoginErrorInfoActionBinding.bind(primaryAction), LoginErrorInfoActionBinding.bind(secondaryAction));
  }
}
