/*
 * Binds fragment_customer_recipes: an add button, an empty state view inside its own container, a
 * RecyclerView exposed as galtaRex and a swipe-to-refresh layout. inflate creates the tree
 * unattached, adds it to the parent on request and calls bind. bind resolves the five ids in order
 * and throws naming the first absent one. Two fields differ from their ids: galtaRex comes from
 * recyclerView and swipeRefresh from swipe_refresh_recipes, so a renamed id in the layout must be
 * changed in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.EmptyView;

/** Binding of layout/fragment_customer_recipes.xml. */
public final class FragmentCustomerRecipesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout emptyViewContainer;

  @NonNull
  public final RecyclerView galtaRex;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentCustomerRecipesBinding(FrameLayout rootView, Button addButton, EmptyView emptyView,
      FrameLayout emptyViewContainer, RecyclerView galtaRex, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.emptyViewContainer = emptyViewContainer;
    this.galtaRex = galtaRex;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerRecipesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's FrameLayout root for bind. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_customer_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerRecipesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.emptyViewContainer;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The lookup uses the recyclerView id while the field is galtaRex, so the error message
      // names recyclerView.
      id = R.id.recyclerView;
      RecyclerView galtaRex = ViewBindings.findChildViewById(rootView, id);
      if (galtaRex == null) {
        break missingId;
      }
      // Likewise, the id here is swipe_refresh_recipes, and that is the name the exception reports
      // if this view is absent.
      id = R.id.swipe_refresh_recipes;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      // Reached only when all five views were found; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentCustomerRecipesBinding((FrameLayout) rootView, addButton, emptyView, emptyViewContainer, galtaRex, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
