/*
 * Holds typed references to the views of the served_recipe layout: a FrameLayout root, a
 * LinearLayout content container, an image, a title text view and a NestedScrollView. inflate
 * builds the view tree and hands it to bind, which looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/served_recipe.xml.
 */
public final class ServedRecipeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView recipeTitle;

  @NonNull
  public final NestedScrollView scrollView;

  private ServedRecipeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView recipeImage, @NonNull TextView recipeTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.recipeImage = recipeImage;
    this.recipeTitle = recipeTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedRecipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent only for the root's
    // layout parameters. Attaching is done by hand on the next lines, so when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.served_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedRecipeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched. If recipeImage is absent, for instance, id is R.id.recipeImage and the exception
    // names that resource.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ServedRecipeBinding((FrameLayout) rootView, contentContainer, recipeImage, recipeTitle, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
