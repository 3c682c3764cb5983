/*
 * Wraps the collection_screen layout, a LinearLayout holding an empty-state view, a floating
 * action button, a recycler view, a swipe-refresh container, a toolbar and a title text. inflate
 * creates the view tree and bind finds the six children in order. bind stops at the first child
 * that is absent and throws with its resource name.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of layout/collection_screen.xml. */
public final class CollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up by R.id.swipe_refresh_recipes, not by an id that matches this field's name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up by R.id.appBarTitleTextView, so the error for a missing title names that id and not
   * toolbarTitle.
   */
  @NonNull
  public final TextView toolbarTitle;

  private CollectionBinding(LinearLayout rootView, View emptyView, FloatingActionButton fab, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.collection_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id searched last, so any break leaves it pointing at the missing view.
    // For example, if only the title is absent, five lookups pass and id is
    // R.id.appBarTitleTextView when the block exits.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh_recipes;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.appBarTitleTextView;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      // Throws ClassCastException unless the root is a LinearLayout.
      return new CollectionBinding((LinearLayout) rootView, emptyView, fab, recyclerView, swipeRefresh, toolbar, toolbarTitle);
    }
    // The resource name has the form package:type/entry and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
