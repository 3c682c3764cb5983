/*
 * Binds the dropdown merge layout, whose views (an input layout, its text field, an icon and a
 * touch area) have no root of their own. They are placed directly into a caller's ViewGroup.
 * inflate therefore needs a non-null parent, attaches the views to it at once and binds against
 * that parent, so getRoot returns the caller's container rather than a view created here. bind
 * checks the four ids in order and throws on the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/dropdown.xml (a merge layout).
 */
public final class DropdownBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText selectedItemText;

  @NonNull
  public final ImageView dropdownIcon;

  @NonNull
  public final View touchArea;

  private DropdownBinding(@NonNull ViewGroup rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText selectedItemText, @NonNull ImageView dropdownIcon, @NonNull View touchArea) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.selectedItemText = selectedItemText;
    this.dropdownIcon = dropdownIcon;
    this.touchArea = touchArea;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout's root is a merge: its views join [parent], which becomes the binding's root. */
  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The views must be attached at once, because LayoutInflater rejects a merge root without a
    // parent to attach to. The parent is then the only view that contains the merged children.
    inflater.inflate(R.layout.dropdown, parent, true);
    return bind(parent);
  }

  @NonNull
  public static DropdownBinding bind(@NonNull View rootView) {
    // Each lookup throws on its own line. The order inputLayout, selectedItemText, dropdownIcon,
    // touchArea decides which id the message names when several are absent.
    TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
    if (inputLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.inputLayout)));
    }
    TextInputEditText selectedItemText = ViewBindings.findChildViewById(rootView, R.id.selectedItemText);
    if (selectedItemText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.selectedItemText)));
    }
    ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, R.id.dropdownIcon);
    if (dropdownIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dropdownIcon)));
    }
    View touchArea = ViewBindings.findChildViewById(rootView, R.id.touchArea);
    if (touchArea == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.touchArea)));
    }
    // The root is cast to ViewGroup because it is whatever container the views were merged into; a
    // root that is not a ViewGroup throws ClassCastException.
    return new DropdownBinding((ViewGroup) rootView, inputLayout, selectedItemText, dropdownIcon, touchArea);
  }
}
