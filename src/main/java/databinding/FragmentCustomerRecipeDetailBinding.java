/*
 * inflate builds fragment_customer_recipe_detail unattached and passes the root to bind, which
 * fetches all three children before a single null check. The detailImage child is wrapped by
 * calling DetailImageBinding.bind on it, so one binding is nested inside this one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.common.binding.DetailImageBinding;
import com.evromex.android.R;
import com.evromex.android.foundation.presentation.EvromexWebView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The created recipe's detail: its web page, the share icon above it and the edit button. */
public final class FragmentCustomerRecipeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvromexWebView webView;

  @NonNull
  public final DetailImageBinding detailImage;

  @NonNull
  public final FloatingActionButton editButton;

  private FragmentCustomerRecipeDetailBinding(@NonNull FrameLayout rootView, @NonNull EvromexWebView webView,
      @NonNull DetailImageBinding detailImage, @NonNull FloatingActionButton editButton) {
    this.rootView = rootView;
    this.webView = webView;
    this.detailImage = detailImage;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_customer_recipe_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerRecipeDetailBinding bind(@NonNull View rootView) {
    // All three lookups run before the check, so the exception cannot say which view was absent;
    // its message names only the layout.
    EvromexWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    View detailImage = ViewBindings.findChildViewById(rootView, R.id.detailImage);
    FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, R.id.editButton);
    if (webView == null || detailImage == null || editButton == null) {
      throw new NullPointerException("Missing required view in fragment_customer_recipe_detail");
    }
    // DetailImageBinding.bind is called only once detailImage is known to be non-null; the
    // FrameLayout cast requires that root type.
    return new FragmentCustomerRecipeDetailBinding((FrameLayout) rootView, webView,
        DetailImageBinding.bind(detailImage), editButton);
  }
}
