/*
 * Wraps an already-inflated view from the served_tint layout and exposes its child with id
 * tintImage as the field image. Only bind is offered, so the caller inflates the view. The root is
 * kept as a plain View, so any root type is accepted.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/served_tint.xml; its view tintImage is read as image.
 */
public final class ServedTintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private ServedTintBinding(@NonNull View rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedTintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id looked up is tintImage while the field is named image. A missing tintImage makes
      // the exception name that resource.
      id = R.id.tintImage;
      ImageView tintImage = ViewBindings.findChildViewById(rootView, id);
      if (tintImage == null) {
        break missingId;
      }
      return new ServedTintBinding(rootView, tintImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
