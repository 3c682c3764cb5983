/*
 * Inflates or wraps the notification permission layout and exposes its allow and dismiss buttons.
 * bind uses a labeled block with a shared id variable. Each lookup sets id, and a null result
 * breaks out. The code after the block then turns that id into its resource name for the
 * exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/notification_permission.xml.
 */
public final class NotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Button dismissButton;

  /**
   * Only bind calls this, with both buttons already non-null.
   */
  private NotificationPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button allowButton,
      @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here; pass null and false to get a detached root. When
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static NotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // allowButton is checked first, so if both buttons are missing the message names allowButton
      // only.
      id = R.id.allowButton;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }
      id = R.id.dismissButton;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      return new NotificationPermissionBinding((LinearLayout) rootView, allowButton, dismissButton);
    }
    // Reached only through a break, since the block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
