/*
 * Binds a color pair list item whose one required child is the label text view. bind uses a
 * single-entry ID table: it fills a parallel View array, throws on a missing ID and passes the
 * array to the private constructor.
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

/**
 * Binding of layout/item_color_pair.xml.
 */
public final class ItemColorPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private ItemColorPairBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // views[0] must be the view found for R.id.label, the only entry of the ID table in bind.
    this.label = (TextView) views[0];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_color_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorPairBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.label,
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ItemColorPairBinding((LinearLayout) rootView, views);
  }
}
