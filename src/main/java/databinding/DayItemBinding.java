/*
 * Wraps a day_item view tree, giving typed access to a date label, a weekday label and a
 * LinearLayout that holds recipe views. inflate creates the tree and defers to bind, which
 * resolves the three ids in order and fails on the first one that is absent.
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
 * Binding of layout/day_item.xml.
 */
public final class DayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout recipeContainer;

  @NonNull
  public final TextView weekDay;

  private DayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull LinearLayout recipeContainer, @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.date = date;
    this.recipeContainer = recipeContainer;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching, so bind receives the item's own root rather than the
    // parent; the optional addView afterwards attaches it.
    View root = inflater.inflate(R.layout.day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id naming that view, and getResourceName turns it into
    // a readable name for the exception. For example, a layout lacking weekDay fails with
    // weekDay's resource name after date and recipeContainer were both found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.recipeContainer;
      LinearLayout recipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipeContainer == null) {
        break missingId;
      }
      id = R.id.weekDay;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }
      return new DayItemBinding((LinearLayout) rootView, date, recipeContainer, weekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
