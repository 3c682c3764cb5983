/*
 * Wraps an already inflated view whose CoordinatorLayout root holds a required RecyclerView,
 * servingSizeList. There is no inflate, so the caller inflates the layout and passes its root to
 * bind.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/recipe_serving_size_variants.xml.
 */
public final class Strings implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView servingSizeList;

  private Strings(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView servingSizeList) {
    this.rootView = rootView;
    this.servingSizeList = servingSizeList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Strings bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.servingSizeList;
      // A RecyclerView with this id anywhere below the root is accepted. If several exist, the
      // first one found in child order wins.
      RecyclerView servingSizeList = ViewBindings.findChildViewById(rootView, id);
      if (servingSizeList == null) {
        break missingId;
      }
      // The cast throws ClassCastException for a root that isn't a CoordinatorLayout, after the
      // list has been found.
      return new Strings((CoordinatorLayout) rootView, servingSizeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
