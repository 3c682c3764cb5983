/*
 * Wraps a layout whose CoordinatorLayout root contains a required LinearLayout named progress.
 * inflate builds R.layout.recipe_serving_size_variants without attaching it, adds it to the parent
 * when asked, then binds it. bind can also be given a root that is already inflated.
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

/**
 * Binding of layout/recipe_serving_size_variants.xml.
 */
public final class SpacerKt implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout progress;

  private SpacerKt(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerKt inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipe_serving_size_variants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacerKt bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      // The search covers the root's children and their descendants, but not the root itself. A
      // root that isn't a ViewGroup also yields null and ends in the missing-view exception for
      // progress.
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      return new SpacerKt((CoordinatorLayout) rootView, progress);
    }
    // Only one id is checked, so the message always names progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
