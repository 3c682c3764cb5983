/*
 * Inflates or wraps the list pane and exposes its toolbar, title, swipe-refreshable recycler list,
 * empty state and error view. bind looks up the six children in order inside a labeled block. Each
 * lookup first stores its id in a shared local, so a failed check can break out and report exactly
 * that id. When all six are found the block returns the binding, so the code after it runs only on
 * failure.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.error.GenericErrorView;

/** Binding of layout/my_recipes_list.xml, the pane that lists the saved collections. */
public final class MyRecipesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emptyState;

  /**
   * Kept under its layout id galtaRexError. The binding adds no behaviour to the error view.
   */
  @NonNull
  public final GenericErrorView galtaRexError;

  @NonNull
  public final RecyclerView myRecipeList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The parameters carry no nullness annotations, but all are non-null when reached because bind
   * checks each one before calling.
   */
  private MyRecipesListBinding(LinearLayout rootView, View emptyState, GenericErrorView galtaRexError, RecyclerView myRecipeList,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.galtaRexError = galtaRexError;
    this.myRecipeList = myRecipeList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyRecipesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_recipes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRecipesListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before any break, which Java's
    // definite-assignment rule requires for its use after the block.
    int id;
    missingId: {
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        // Leaves the block with id still set, here to R.id.emptyState. The message below then
        // names emptyState, and no later lookup runs.
        break missingId;
      }
      id = R.id.galtaRexError;
      GenericErrorView galtaRexError = ViewBindings.findChildViewById(rootView, id);
      if (galtaRexError == null) {
        break missingId;
      }
      id = R.id.myRecipeList;
      RecyclerView myRecipeList = ViewBindings.findChildViewById(rootView, id);
      if (myRecipeList == null) {
        break missingId;
      }
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      // For a layout missing only toolbarTitle, five lookups succeed and id holds
      // R.id.toolbarTitle when this break fires.
      if (toolbarTitle == null) {
        break missingId;
      }
      return new MyRecipesListBinding((LinearLayout) rootView, emptyState, galtaRexError, myRecipeList, swipeRefreshLayout, toolbar, toolbarTitle);
    }
    // The resource name is resolved only on this failure path, so a successful bind never reads
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
