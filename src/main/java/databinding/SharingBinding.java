/*
 * Inflates or wraps the sharing layout and checks that its toolbar, title text view and web view
 * exist before handing them out as typed fields. inflate feeds its new root to bind. bind looks
 * the three up in a fixed order and either builds the binding around a LinearLayout root or throws
 * a NullPointerException naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;
import com.evromex.android.foundation.presentation.EvromexWebView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The sharing page of a created recipe: the toolbar with its title, and the web view. The error view and the
 * progress bar of the same layout are looked up by id by the fragment.
 */
public final class SharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EvromexWebView webView;

  private SharingBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleView, @NonNull EvromexWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout parameters. When attachToParent is true, the root
    // is added on the next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a nested check fails, id holds the view that was not
    // found. A missing toolbar, for example, leaves id at R.id.toolbar and skips the other
    // searches.
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView != null) {
        id = R.id.webView;
        EvromexWebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new SharingBinding((LinearLayout) rootView, toolbar, titleView, webView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
