/*
 * inflate builds fragment_explore unattached and binds it. bind looks up the web view first and,
 * only if it exists, fetches the six remaining views in one pass before checking them together. A
 * returned binding holds all seven views non-null; otherwise a NullPointerException names the
 * first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;
import com.evromex.android.foundation.presentation.EvromexWebView;

/**
 * The explore tab's views: the web view, the header with the profile button and the notification
 * banner, and the cooking pill below it. The error view and the progress bar of the same layout
 * are looked up by id by the web view fragment.
 */
public final class ExploreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvromexWebView webView;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final FrameLayout primaryButton;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ComposeView bannerView;

  @NonNull
  public final FrameLayout titleView;

  @NonNull
  public final ComposeView cookingPillView;

  private ExploreBinding(@NonNull FrameLayout rootView, @NonNull EvromexWebView webView,
      @NonNull FrameLayout headerView, @NonNull FrameLayout primaryButton,
      @NonNull ImageView avatarView, @NonNull ComposeView bannerView,
      @NonNull FrameLayout titleView, @NonNull ComposeView cookingPillView) {
    this.rootView = rootView;
    this.webView = webView;
    this.headerView = headerView;
    this.primaryButton = primaryButton;
    this.avatarView = avatarView;
    this.bannerView = bannerView;
    this.titleView = titleView;
    this.cookingPillView = cookingPillView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBinding bind(@NonNull View rootView) {
    // id starts at the web view so that, if the web view is absent, the block below is skipped and
    // the throw reports webView.
    int id = R.id.webView;
    EvromexWebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView != null) {
      // All six remaining views are fetched before any of them is checked, and id is reassigned to
      // each in turn. The value left after cookingPillView is overwritten below.
      id = R.id.headerView;
      FrameLayout headerView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.primaryButton;
      FrameLayout primaryButton = ViewBindings.findChildViewById(rootView, id);
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.bannerView;
      ComposeView bannerView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.titleView;
      FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.cookingPillView;
      ComposeView cookingPillView = ViewBindings.findChildViewById(rootView, id);
      // Picks the first absent view in field order for the message. If every other view was found,
      // this yields cookingPillView, which matters only when cookingPillView is the missing one.
      // For example, with avatarView and titleView both absent, id becomes avatarView.
      id = headerView == null ? R.id.headerView : primaryButton == null ? R.id.primaryButton
          : avatarView == null ? R.id.avatarView : bannerView == null ? R.id.bannerView
          : titleView == null ? R.id.titleView : R.id.cookingPillView;
      // All six must be present to build the binding; otherwise control falls through to the throw
      // with the id chosen above.
      if (headerView != null && primaryButton != null && avatarView != null && bannerView != null
          && titleView != null && cookingPillView != null) {
        return new ExploreBinding((FrameLayout) rootView, webView, headerView, primaryButton,
            avatarView, bannerView, titleView, cookingPillView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
