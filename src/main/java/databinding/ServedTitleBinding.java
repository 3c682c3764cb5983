/*
 * Wraps an already-inflated view holding two text views, subtitle and title, found by id. Only
 * bind is offered; it keeps the root as a plain View with no cast and throws a
 * NullPointerException naming the first missing id.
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
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioTextView;

/**
 * Binding of layout/served_title.xml.
 */
public final class ServedTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GarrorioTextView subtitle;

  @NonNull
  public final GarrorioTextView title;

  private ServedTitleBinding(@NonNull View rootView, @NonNull GarrorioTextView subtitle, @NonNull GarrorioTextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedTitleBinding bind(@NonNull View rootView) {
    int id;
    // subtitle is searched first, so if both views are absent the error names subtitle's resource.
    // A break leaves id at the value of the failed lookup.
    missingId: {
      id = R.id.subtitle;
      GarrorioTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      GarrorioTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Both children exist at this point, and the root is stored as given.
      return new ServedTitleBinding(rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
