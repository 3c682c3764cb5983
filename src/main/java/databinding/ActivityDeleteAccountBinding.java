/*
 * Wraps the delete-account layout, rooted at a FrameLayout, with typed references to its body
 * text, delete button and toolbar, plus a nested binding for the loading overlay. bind looks up
 * all four children and fails if any is absent. It then wraps the overlay view in its own binding
 * before building the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of layout/activity_delete_account.xml.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteAccountBody;

  @NonNull
  public final GarrorioButton deleteAccountButton;

  /**
   * This is a nested binding built from the overlay view, so the overlay's own children are
   * reached through it rather than through this class.
   */
  @NonNull
  public final DeleteAccountLoadingOverlayBinding loadingOverlay;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deleteAccountBody, @NonNull GarrorioButton deleteAccountButton,
      @NonNull DeleteAccountLoadingOverlayBinding loadingOverlay, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteAccountBody = deleteAccountBody;
    this.deleteAccountButton = deleteAccountButton;
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the addView below does the attaching. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    TextView deleteAccountBody = ViewBindings.findChildViewById(rootView, R.id.deleteAccountBody);
    GarrorioButton deleteAccountButton = ViewBindings.findChildViewById(rootView, R.id.deleteAccountButton);
    // Kept as a plain View because it is only handed on to DeleteAccountLoadingOverlayBinding.bind
    // below.
    View loadingOverlay = ViewBindings.findChildViewById(rootView, R.id.loadingOverlay);
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    // All four lookups run before this single check. The message names the layout but not which
    // view was missing, so a failure here means checking the layout by hand.
    if (deleteAccountBody == null || deleteAccountButton == null || loadingOverlay == null || toolbar == null) {
      throw new NullPointerException("Missing required view in activity_delete_account");
    }
    // The cast throws ClassCastException unless the root is a FrameLayout. The overlay binding is
    // built only after all four views are known to be present.
    return new ActivityDeleteAccountBinding((FrameLayout) rootView, deleteAccountBody,
        deleteAccountButton, DeleteAccountLoadingOverlayBinding.bind(loadingOverlay), toolbar);
  }
}
