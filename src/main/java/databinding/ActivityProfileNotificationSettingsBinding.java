/*
 * Wraps the notification-settings layout, a LinearLayout with a MaterialSwitch, a settings button
 * and a toolbar. Both inflate overloads route to bind. bind looks up all three children and builds
 * the instance only when every one is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding of layout/activity_profile_notification_settings.xml.
 */
public final class ActivityProfileNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch notificationSwitch;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProfileNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch notificationSwitch, @NonNull Button settingsButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.notificationSwitch = notificationSwitch;
    this.settingsButton = settingsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root stays detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the addView below does the attaching. That call
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_profile_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileNotificationSettingsBinding bind(@NonNull View rootView) {
    // All three lookups run even if an earlier one finds nothing, because the null test comes only
    // after them.
    MaterialSwitch notificationSwitch = ViewBindings.findChildViewById(rootView, R.id.notificationSwitch);
    Button settingsButton = ViewBindings.findChildViewById(rootView, R.id.settingsButton);
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    // The message names the layout file rather than an id, so it does not say which of the three
    // views was absent.
    if (notificationSwitch == null || settingsButton == null || toolbar == null) {
      throw new NullPointerException("Missing required view in activity_profile_notification_settings");
    }
    // Throws ClassCastException unless the root is a LinearLayout.
    return new ActivityProfileNotificationSettingsBinding((LinearLayout) rootView,
        notificationSwitch, settingsButton, toolbar);
  }
}
