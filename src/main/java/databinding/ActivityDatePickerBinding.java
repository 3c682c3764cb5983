/*
 * Wraps the date-picker layout, whose root is a LinearLayout, with typed references to its cancel
 * button and date picker. Both inflate overloads end in bind. bind finds each child by id once and
 * passes them to the private constructor, so callers read fields instead of searching the view
 * tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/activity_date_picker.xml.
 */
public final class ActivityDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final DatePicker datePicker;

  private ActivityDatePickerBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params apply, and the addView below does the
    // attaching. If attachToParent is true with a null parent, that addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id. For example,
    // if cancelButton is found but datePicker is not, id is R.id.datePicker, so the message below
    // names the date picker.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityDatePickerBinding((LinearLayout) rootView, cancelButton, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
