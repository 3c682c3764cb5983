/*
 * Binds the fragment_my_recipes_search layout: a LinearLayout root holding a GenericErrorView for
 * the empty state, a RecyclerView for results and an EditText for the query. There is only the
 * three-argument inflate. It inflates the tree and passes the root to bind, which resolves all
 * three children or throws, so callers never get a partly bound screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.error.GenericErrorView;

/** Binding of layout/fragment_my_recipes_search.xml, the search inside my recipes. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GenericErrorView emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchText;

  private FragmentSearchBinding(LinearLayout rootView, GenericErrorView emptyState, RecyclerView recyclerView, EditText searchText) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the screen root rather than the parent.
    // Attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_my_recipes_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is empty state, list, search field. Because id is set just before each search,
    // a break leaves it on the first view not found.
    missingId: {
      id = R.id.emptyState;
      GenericErrorView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }
      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, emptyState, recyclerView, searchText);
    }
    // Names the missing view by its resource name in the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
