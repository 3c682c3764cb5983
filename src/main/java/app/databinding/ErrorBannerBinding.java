/*
 * Binds the galtarex_error_banner layout: a LinearLayout root with an image, a title and a
 * message. Inflating goes through bind, which requires all three children and throws on the first
 * one absent. Every field of a returned binding is therefore non-null. The one-argument inflate
 * uses no parent and never attaches.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/galtarex_error_banner.xml. */
public final class ErrorBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  private ErrorBannerBinding(LinearLayout rootView, ImageView errorImage, TextView errorMessage, TextView errorTitle) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the banner root itself. The parent, if any, only lends
    // layout params, and addView attaches the banner when asked.
    View root = inflater.inflate(R.layout.galtarex_error_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBannerBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order image, message, title. id is updated before each search, so
    // after a break it names the view that failed.
    missingId: {
      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ErrorBannerBinding((LinearLayout) rootView, errorImage, errorMessage, errorTitle);
    }
    // The missing id is reported by its resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
