/*
 * Binds the loading image layout: an icon plus a Lottie animation view, merged into a FrameLayout
 * the caller supplies. inflate adds the layout's views straight into parent and binds parent
 * itself, so the binding's root is that container. bind finds both children inside a labeled block
 * and reports the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.evromex.android.R;

/**
 * Binding of layout/loading_image.xml.
 */
public final class LoadingImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView innerLoadingView;

  private LoadingImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull LottieAnimationView innerLoadingView) {
    this.rootView = rootView;
    this.icon = icon;
    this.innerLoadingView = innerLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which becomes the root.
   */
  @NonNull
  public static LoadingImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null explicitly, because the layout's views have no other place to be added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.loading_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingImageBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, and a break leaves the block with it still set, so the
    // code after the block names the missing view. For example, it reports R.id.innerLoadingView
    // when only the icon is found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.innerLoadingView;
      LottieAnimationView innerLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (innerLoadingView == null) {
        break missingId;
      }
      return new LoadingImageBinding((FrameLayout) rootView, icon, innerLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
