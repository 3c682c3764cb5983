/*
 * Holds typed references to the served_image layout: a root FrameLayout with a content container,
 * an image and a nested scroll view. inflate inflates without attaching, attaches by hand when
 * asked, and passes the root to bind. bind checks the three children in order and builds the
 * binding only if all are present. Otherwise it throws, naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/served_image.xml.
 */
public final class ServedImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NestedScrollView scrollView;

  private ServedImageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView image, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.image = image;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.served_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedImageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ServedImageBinding((FrameLayout) rootView, contentContainer, image, scrollView);
    }
    // For example, a missing image leaves id at R.id.image, because contentContainer was found
    // first and the search stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
