/*
 * View binding for the search tab's layout. inflate inflates the layout and passes it to bind,
 * which looks up the required container and web view by id and wraps them together with the root.
 */
package app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;
import com.evromex.android.foundation.presentation.EvromexWebView;

/**
 * The search tab's views: the web view in its container. The error view and the progress bar of
 * the same layout are looked up by id by the fragment.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final EvromexWebView webView;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webViewContainer, @NonNull EvromexWebView webView) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attaching is left to the step below. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_search_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception names the first missing view. For
    // example, if the container is found but the web view is not, the message names the web view.
    int id = R.id.webViewContainer;
    FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (webViewContainer != null) {
      id = R.id.webView;
      EvromexWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView != null) {
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new FragmentSearchBinding((FrameLayout) rootView, webViewContainer, webView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
