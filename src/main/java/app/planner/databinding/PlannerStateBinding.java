/*
 * Wraps an already inflated state block so callers reach its container and action button as typed
 * fields. bind looks both views up under the root and fails on the first one absent; the instance
 * holds no other state.
 */
package app.planner.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of the planner's two included state blocks, layout/planner_empty_state.xml and
 * layout/planner_empty_today.xml (the same views, each with its own text).
 */
public final class PlannerStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GarrorioButton actionButton;

  private PlannerStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull GarrorioButton actionButton) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking its result, so a break leaves id on the view that was
    // missing and the exception names exactly that one.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.actionButton;
      GarrorioButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The root itself must be a FrameLayout; any other type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new PlannerStateBinding((FrameLayout) rootView, container, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
