/*
 * Holds typed references to the five child views of view_type_recipe_item, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout without attaching it, add it to a parent
 * only on request, and pass the root to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all five are found; otherwise it throws and names the first id that
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/view_type_recipe_item.xml.
 */
public final class RecipeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View recipeIndicator;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView recipeTitle;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageButton menuMore;

  private RecipeItemBinding(@NonNull LinearLayout rootView, @NonNull View recipeIndicator,
      @NonNull ImageView recipeImage, @NonNull TextView recipeTitle, @NonNull ImageView profileImage,
      @NonNull ImageButton menuMore) {
    this.rootView = rootView;
    this.recipeIndicator = recipeIndicator;
    this.recipeImage = recipeImage;
    this.recipeTitle = recipeTitle;
    this.profileImage = profileImage;
    this.menuMore = menuMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root instead of parent, so bind
    // receives the item view; attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_type_recipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id currently being looked up, so the message names the first view not found; for
    // example, a layout without menuMore fails only after the first four lookups succeed.
    missingId: {
      id = R.id.recipeIndicator;
      View recipeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recipeIndicator == null) {
        break missingId;
      }
      id = R.id.recipeImage;
      ImageView recipeImage = ViewBindings.findChildViewById(rootView, id);
      if (recipeImage == null) {
        break missingId;
      }
      id = R.id.recipeTitle;
      TextView recipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeTitle == null) {
        break missingId;
      }
      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.menuMore;
      ImageButton menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }
      return new RecipeItemBinding((LinearLayout) rootView, recipeIndicator, recipeImage, recipeTitle,
          profileImage, menuMore);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
