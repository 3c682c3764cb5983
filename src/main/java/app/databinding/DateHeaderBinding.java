/*
 * Binds the date_group_item layout: a LinearLayout root with day and title text views. Only the
 * three-argument inflate exists here, so callers always state the parent and whether to attach.
 * bind then resolves both texts or throws.
 */
package app.databinding;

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
 * Binding of layout/date_group_item.xml.
 */
public final class DateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupDay;

  @NonNull
  public final TextView groupTitle;

  private DateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView groupDay, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupDay = groupDay;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the new header root is returned and bound instead of the
    // parent. Attaching, if requested, is a separate addView.
    View root = inflater.inflate(R.layout.date_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // groupDay is checked before groupTitle. id always holds the view being looked up, so a break
    // names the first absent view.
    missingId: {
      id = R.id.groupDay;
      TextView groupDay = ViewBindings.findChildViewById(rootView, id);
      if (groupDay == null) {
        break missingId;
      }
      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException when it is not a LinearLayout.
      return new DateHeaderBinding((LinearLayout) rootView, groupDay, groupTitle);
    }
    // Converts the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
