/*
 * Wraps an already inflated view whose CoordinatorLayout root holds two required children: the
 * scalingContainer LinearLayout and the scalingButton button. bind checks them in that order and
 * stops at the first one missing. There is no inflate, so the caller supplies the root.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of layout/recipe_serving_size_variants.xml.
 */
public final class ViewTypes implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout scalingContainer;

  @NonNull
  public final GarrorioButton scalingButton;

  private ViewTypes(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout scalingContainer, @NonNull GarrorioButton scalingButton) {
    this.rootView = rootView;
    this.scalingContainer = scalingContainer;
    this.scalingButton = scalingButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTypes bind(@NonNull View rootView) {
    int id;
    missingId: {
      // scalingContainer is checked first, so when both views are absent the message names
      // scalingContainer, not scalingButton.
      id = R.id.scalingContainer;
      LinearLayout scalingContainer = ViewBindings.findChildViewById(rootView, id);
      if (scalingContainer == null) {
        break missingId;
      }
      id = R.id.scalingButton;
      GarrorioButton scalingButton = ViewBindings.findChildViewById(rootView, id);
      if (scalingButton == null) {
        break missingId;
      }
      // The root is cast only after both children are found; a root that isn't a CoordinatorLayout
      // then fails with ClassCastException.
      return new ViewTypes((CoordinatorLayout) rootView, scalingContainer, scalingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
