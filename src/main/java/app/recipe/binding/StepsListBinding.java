/*
 * Binds an existing StepsLayout that contains a RecyclerView; only bind is offered, so the caller
 * supplies the built view. The view passed in is cast to StepsLayout and used as root, as steps
 * and as stepsView, and the list is found among its children.
 */
package app.recipe.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.recipe.presentation.steps.StepsLayout;

import app.attrs2.ViewIds;

public final class StepsListBinding implements ViewBinding {
  private final StepsLayout root;

  @NonNull
  public final StepsLayout steps;

  @NonNull
  public final RecyclerView list;

  /** The steps view as the recipe detail screen names it. */
  @NonNull
  public final StepsLayout stepsView;

  private StepsListBinding(@NonNull StepsLayout root, @NonNull StepsLayout steps,
      @NonNull RecyclerView list) {
    this.stepsView = steps;
    this.root = root;
    this.steps = steps;
    this.list = list;
  }

  @Override
  @NonNull
  public StepsLayout getRoot() {
    return root;
  }

  @NonNull
  public static StepsListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a view of another type fails with a
      // ClassCastException rather than the missing-ID exception.
      StepsLayout steps = (StepsLayout) view;
      id = ViewIds.viewIdStepsList;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }
      return new StepsListBinding(steps, steps, list);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
