/*
 * Holds typed references to the recipe_item layout: a root FrameLayout with an image, a title and
 * an indicator view. Both inflate overloads inflate without attaching, add the root to the parent
 * only if asked, and then call bind. bind builds the binding only if all three children are found,
 * and otherwise throws, naming the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/recipe_item.xml.
 */
public final class RecipeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View recipeIndicator;

  private RecipeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemImage, @NonNull TextView itemTitle, @NonNull View recipeIndicator) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.recipeIndicator = recipeIndicator;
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
  public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; it is attached below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.recipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure message can name it.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }
      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }
      id = R.id.recipeIndicator;
      View recipeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recipeIndicator == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RecipeItemBinding((FrameLayout) rootView, itemImage, itemTitle, recipeIndicator);
    }
    // For example, if itemImage and itemTitle are found but recipeIndicator is not, id is
    // R.id.recipeIndicator and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
