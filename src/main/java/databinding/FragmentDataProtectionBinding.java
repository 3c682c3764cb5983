/*
 * Holds direct references to the data protection layout's root and three child views so callers
 * skip repeated lookups. inflate builds the tree from R.layout.fragment_data_protection, attaches
 * it only on request, and hands it to bind. bind resolves each child by ID and builds the
 * immutable holder, and it can also be used on a tree inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;
import com.evromex.android.foundation.presentation.EvromexWebView;
import com.google.android.material.materialswitch.MaterialSwitch;

/** The data protection screen's views: the tracking switch in its action row, and the web view. */
public final class FragmentDataProtectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as LinearLayout because bind casts
   * the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MaterialSwitch trackingSwitch;

  @NonNull
  public final EvromexWebView webView;

  private FragmentDataProtectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull MaterialSwitch trackingSwitch, @NonNull EvromexWebView webView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.trackingSwitch = trackingSwitch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that fit it. Attachment
    // happens in the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataProtectionBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so the failure message names the first missing view.
    // For example, with actionLayout present and trackingSwitch absent, id is R.id.trackingSwitch
    // when the exception is thrown.
    int id = R.id.actionLayout;
    LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
    if (actionLayout != null) {
      id = R.id.trackingSwitch;
      MaterialSwitch trackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitch != null) {
        id = R.id.webView;
        EvromexWebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new FragmentDataProtectionBinding((LinearLayout) rootView, actionLayout, trackingSwitch, webView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
