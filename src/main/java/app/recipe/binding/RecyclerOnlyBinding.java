/*
 * Binds a layout that contributes one RecyclerView to a caller-supplied parent. inflate adds the
 * layout's views into the parent, and bind finds the RecyclerView among the parent's children
 * while keeping the parent as root.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class RecyclerOnlyBinding implements ViewBinding {
  private final View root;

  @NonNull
  public final RecyclerView list;

  private RecyclerOnlyBinding(@NonNull View root, @NonNull RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is required, since the inflated views are added into it and it becomes the root
    // handed to bind.
    inflater.inflate(MenuIds.recyclerOnlyLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerOnlyBinding bind(@NonNull View view) {
    int id = ViewIds.viewIdRecyclerOnlyList;
    RecyclerView list = ViewBindings.findChildViewById(view, id);
    // A missing list is reported by its resource name, and no binding is created.
    if (list == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RecyclerOnlyBinding(view, list);
  }
}
