/*
 * Binds a layout holding one ComposeView whose views are inflated straight into a caller-supplied
 * parent. inflate attaches the layout to that parent, and bind finds the ComposeView among the
 * parent's children while keeping the parent as root.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class ComposeHostBinding implements ViewBinding {
  private final View root;

  @NonNull
  public final ComposeView composeView;

  private ComposeHostBinding(@NonNull View root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added directly into parent, so parent is required and becomes the
    // root that bind searches.
    inflater.inflate(MenuIds.composeHostLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View view) {
    int id = ViewIds.viewIdComposeView;
    ComposeView composeView = ViewBindings.findChildViewById(view, id);
    // Without the ComposeView no binding is built; the exception names the missing ID by its
    // resource name.
    if (composeView == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ComposeHostBinding(view, composeView);
  }
}
