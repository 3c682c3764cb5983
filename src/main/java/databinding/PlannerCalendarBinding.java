/*
 * Inflates or wraps the planner calendar layout and exposes its toolbar, title with header arrow,
 * list mode button, a custom refresh layout, the recycler view and a progress bar. bind looks up
 * the seven children in a fixed order inside a labeled block. It records each id before the
 * lookup, so a null result can break out and report exactly that id. On success the block returns
 * and the failure code after it is skipped. The root is cast to FrameLayout only at that point.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout;

/**
 * Binding of layout/planner_calendar.xml.
 */
public final class PlannerCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final ImageButton listModeButton;

  /**
   * A custom refresh container type, found by id like the rest with no extra setup by the binding.
   */
  @NonNull
  public final PlannerRefreshLayout plannerRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Only bind calls this, after all seven lookups are non-null.
   */
  private PlannerCalendarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView calendarTitle, @NonNull ImageView headerArrow, @NonNull ImageButton listModeButton, @NonNull PlannerRefreshLayout plannerRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.calendarTitle = calendarTitle;
    this.headerArrow = headerArrow;
    this.listModeButton = listModeButton;
    this.plannerRefreshLayout = plannerRefreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.planner_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Toolbar is looked up first, so a layout missing every child reports toolbar only.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.calendarTitle;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }
      id = R.id.headerArrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }
      id = R.id.listModeButton;
      ImageButton listModeButton = ViewBindings.findChildViewById(rootView, id);
      if (listModeButton == null) {
        break missingId;
      }
      id = R.id.plannerRefreshLayout;
      // A view of another class with this id fails with a ClassCastException at this assignment,
      // not through the null check.
      PlannerRefreshLayout plannerRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (plannerRefreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Last check. When only loadingView is missing, six lookups succeed and the message names
      // loadingView.
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      return new PlannerCalendarBinding((FrameLayout) rootView, toolbar, calendarTitle, headerArrow, listModeButton, plannerRefreshLayout, recyclerView, loadingView);
    }
    // The package:type/entry name of the recorded id, so the message ends in id/ followed by the
    // missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
