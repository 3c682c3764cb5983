/*
 * Gives the cook-today screen typed access to its toolbar, calendar button, pull-to-refresh
 * container, two lists and two included state blocks. bind checks every view in a fixed order and
 * throws for the first absent one; inflate builds the layout and then hands its root to bind. The
 * two state blocks are wrapped in their own PlannerStateBinding, so their inner views are reached
 * through loadingState and emptyState.
 */
package app.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/planner_cook_today.xml.
 */
public final class ServingSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView cookTodayRecyclerView;

  /**
   * Same block type as emptyState; each wraps a different included view, so their container and
   * actionButton fields are distinct views.
   */
  @NonNull
  public final PlannerStateBinding loadingState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlannerStateBinding emptyState;

  private ServingSizeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageButton calendarButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView cookTodayRecyclerView,
      @NonNull PlannerStateBinding loadingState, @NonNull RecyclerView recyclerView,
      @NonNull PlannerStateBinding emptyState) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.calendarButton = calendarButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.contentContainer = contentContainer;
    this.cookTodayRecyclerView = cookTodayRecyclerView;
    this.loadingState = loadingState;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with the parent's layout params
    // without attaching it; attaching is done by the addView below only when asked.
    View root = inflater.inflate(R.layout.planner_cook_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up, so on a break id names the first missing
    // view, in the order toolbar, calendarButton and onward.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.calendarButton;
      ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.cookTodayRecyclerView;
      RecyclerView cookTodayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cookTodayRecyclerView == null) {
        break missingId;
      }
      id = R.id.loadingState;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // The nested bind searches only within the included loadingState view, so the equal ids
      // inside the two state blocks don't clash; it throws on its own if the block lacks container
      // or actionButton, before recyclerView is even checked.
      PlannerStateBinding binding_loadingState = PlannerStateBinding.bind(loadingState);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      PlannerStateBinding binding_emptyState = PlannerStateBinding.bind(emptyState);
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ServingSizeBinding((LinearLayout) rootView, toolbar, calendarButton, swipeRefreshLayout,
          contentContainer, cookTodayRecyclerView, binding_loadingState, recyclerView, binding_emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
