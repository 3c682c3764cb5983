/*
 * Binds a layout containing one FlexboxLayout that is inflated straight into a caller-supplied
 * parent. inflate adds the layout into that parent, and bind locates the FlexboxLayout among the
 * parent's children while keeping the parent as root.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class FlexboxBinding implements ViewBinding {
  private final View root;

  @NonNull
  public final FlexboxLayout flexbox;

  private FlexboxBinding(@NonNull View root, @NonNull FlexboxLayout flexbox) {
    this.root = root;
    this.flexbox = flexbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FlexboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go straight into parent, so parent is what bind searches and stores as
    // root.
    inflater.inflate(MenuIds.flexboxLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static FlexboxBinding bind(@NonNull View view) {
    int id = ViewIds.viewIdFlexbox;
    FlexboxLayout flexbox = ViewBindings.findChildViewById(view, id);
    // Without the FlexboxLayout no binding is built; the exception names the missing ID by its
    // resource name.
    if (flexbox == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FlexboxBinding(view, flexbox);
  }
}
