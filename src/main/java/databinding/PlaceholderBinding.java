/*
 * Inflates or wraps a layout whose only bound view is its FrameLayout root. bind does no child
 * lookups, so it never throws for a missing id. Its only failure is a ClassCastException when the
 * root is not a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evromex.android.R;

/** Binding of layout/placeholder.xml. */
public final class PlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PlaceholderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    return new PlaceholderBinding((FrameLayout) rootView);
  }
}
