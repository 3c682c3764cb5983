/*
 * Wraps an already built delete_account_loading_overlay view tree holding one progress bar. There
 * is no inflate method, so callers must supply an existing root to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/delete_account_loading_overlay.xml.
 */
public final class DeleteAccountLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  private DeleteAccountLoadingOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountLoadingOverlayBinding bind(@NonNull View rootView) {
    ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loadingIndicator);
    if (loadingIndicator == null) {
      // The message uses a fixed id name instead of resolving it through getResourceName.
      throw new NullPointerException("Missing required view with ID: loadingIndicator");
    }
    // Requires a FrameLayout root; any other root type throws ClassCastException.
    return new DeleteAccountLoadingOverlayBinding((FrameLayout) rootView, loadingIndicator);
  }
}
