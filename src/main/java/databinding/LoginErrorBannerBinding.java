/*
 * Wraps an already inflated error banner view and exposes its close and more-info buttons. There
 * is no inflate method, so the banner is bound from a view that another layout already contains,
 * as LoginLegacyBinding does for its infoLayout. bind checks both buttons and throws, naming the
 * first missing id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/login_error_banner.xml.
 */
public final class LoginErrorBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeInfo;

  @NonNull
  public final Button moreInfoButton;

  private LoginErrorBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeInfo, @NonNull Button moreInfoButton) {
    this.rootView = rootView;
    this.closeInfo = closeInfo;
    this.moreInfoButton = moreInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in becomes the root and must be a LinearLayout. The cast comes after both
   * lookups, so a missing button is reported before a wrong root type.
   */
  @NonNull
  public static LoginErrorBannerBinding bind(@NonNull View rootView) {
    ImageButton closeInfo = ViewBindings.findChildViewById(rootView, R.id.closeInfo);
    if (closeInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeInfo)));
    }
    Button moreInfoButton = ViewBindings.findChildViewById(rootView, R.id.moreInfoButton);
    if (moreInfoButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.moreInfoButton)));
    }
    return new LoginErrorBannerBinding((LinearLayout) rootView, closeInfo, moreInfoButton);
  }
}
