/*
 * Wraps the reset password layout's root together with its toolbar, toolbar title, user name text
 * and reset button. inflate builds the tree from R.layout.fragment_reset_password, adds it to
 * parent only on request, and delegates to bind. bind looks up each required child in declaration
 * order and fails fast on the first one that is absent. The resulting fields are final, so one
 * binding stays tied to one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.garrorio.uicomponents.android.GarrorioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/fragment_reset_password.xml.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final GarrorioButton resetButton;

  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView userNameText, @NonNull GarrorioButton resetButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.userNameText = userNameText;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent. A
    // null parent is allowed only when attachToParent is false, since the add below would
    // otherwise dereference it.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup is checked at once, so when several views are missing the exception names the
    // earliest in this order, toolbar first, and the later lookups never run.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
    if (toolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbarTitle)));
    }
    TextView userNameText = ViewBindings.findChildViewById(rootView, R.id.userNameText);
    if (userNameText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.userNameText)));
    }
    GarrorioButton resetButton = ViewBindings.findChildViewById(rootView, R.id.resetButton);
    if (resetButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.resetButton)));
    }
    // The cast requires the layout's root element to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new FragmentResetPasswordBinding((LinearLayout) rootView, toolbar, toolbarTitle, userNameText, resetButton);
  }
}
