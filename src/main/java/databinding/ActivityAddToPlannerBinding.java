/*
 * Binds the add-to-planner layout: a frame root holding add, cancel and close buttons and a date
 * picker. The one-argument inflate delegates with no parent. The three-argument inflate inflates
 * the layout, attaches it if asked, and then calls bind, which looks up the four views in field
 * order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/activity_add_to_planner.xml.
 */
public final class ActivityAddToPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final DatePicker datePicker;

  private ActivityAddToPlannerBinding(@NonNull FrameLayout rootView, @NonNull Button addButton, @NonNull Button cancelButton, @NonNull ImageButton closeButton, @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToPlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the layout root
    // rather than the parent. Attaching with a null parent would throw.
    View root = inflater.inflate(R.layout.activity_add_to_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToPlannerBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block. id then names the missing view,
    // and its resource name goes into the NullPointerException.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      // All four views were found. Casting the root to FrameLayout throws if the layout's root is
      // another type.
      return new ActivityAddToPlannerBinding((FrameLayout) rootView, addButton, cancelButton, closeButton, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
