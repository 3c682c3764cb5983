/*
 * Binds the collection_recipe_row layout: a FrameLayout root wrapping the recipeItemContent frame.
 * Both inflate overloads end in bind. The one-argument form inflates with no parent and does not
 * attach.
 */
package app.collections2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/collection_recipe_row.xml. */
public final class RecipeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout recipeItemContent;

  private RecipeItemBinding(FrameLayout rootView, FrameLayout recipeItemContent) {
    this.rootView = rootView;
    this.recipeItemContent = recipeItemContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the row itself. A parent, when given, only
    // shapes the row's layout params, and attachToParent adds the row afterwards.
    View root = inflater.inflate(R.layout.collection_recipe_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, on a break, the message below can name the missing
    // view.
    missingId: {
      id = R.id.recipeItemContent;
      FrameLayout recipeItemContent = ViewBindings.findChildViewById(rootView, id);
      if (recipeItemContent == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a FrameLayout.
      return new RecipeItemBinding((FrameLayout) rootView, recipeItemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
