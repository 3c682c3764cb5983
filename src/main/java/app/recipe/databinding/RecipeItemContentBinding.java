/*
 * Binds the recipe row: a FrameLayout root with eleven required children. They use the same ids
 * and view types as the card binding, from the recipe image, title and total time to the creator's
 * name and picture, the download indicator with its shadow, the menu button and the status views.
 * Only bind is offered, so the caller inflates the row and passes in its root. Lookups run in
 * field order, and the first missing id stops them with a NullPointerException.
 */
package app.recipe.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/collection_recipe_row.xml. */
public final class RecipeItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundAuthorInfo;

  @NonNull
  public final View createdRecipesWorkStatus;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final View downloadIndicatorShadow;

  @NonNull
  public final View menuButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final View recipeIndicator;

  @NonNull
  public final TextView recipeTitle;

  @NonNull
  public final TextView totalTime;

  /**
   * The constructor is private and called only from bind once all eleven views are found, so no
   * field can end up null.
   */
  private RecipeItemContentBinding(FrameLayout rootView, View backgroundAuthorInfo, View createdRecipesWorkStatus, TextView creatorName, ImageView downloadIndicator, View downloadIndicatorShadow, View menuButton, ImageView profileImage, ImageView recipeImage, View recipeIndicator, TextView recipeTitle, TextView totalTime) {
    this.rootView = rootView;
    this.backgroundAuthorInfo = backgroundAuthorInfo;
    this.createdRecipesWorkStatus = createdRecipesWorkStatus;
    this.creatorName = creatorName;
    this.downloadIndicator = downloadIndicator;
    this.downloadIndicatorShadow = downloadIndicatorShadow;
    this.menuButton = menuButton;
    this.profileImage = profileImage;
    this.recipeImage = recipeImage;
    this.recipeIndicator = recipeIndicator;
    this.recipeTitle = recipeTitle;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeItemContentBinding bind(@NonNull View rootView) {
    // Each step writes the next id before searching, so leaving the labelled block always sees the
    // id just found missing. For example, with recipeImage absent, the first seven lookups pass,
    // id is R.id.recipeImage, and recipeIndicator, recipeTitle and totalTime are never searched.
    int id;
    missingId: {
      id = R.id.backgroundAuthorInfo;
      // The search goes through each child of the root and its descendants, but skips the root
      // itself. It yields null when the root isn't a ViewGroup, and that case is reported as a
      // missing backgroundAuthorInfo.
      View backgroundAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAuthorInfo == null) {
        break missingId;
      }
      id = R.id.createdRecipesWorkStatus;
      View createdRecipesWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (createdRecipesWorkStatus == null) {
        break missingId;
      }
      id = R.id.creatorName;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }
      id = R.id.downloadIndicator;
      ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicator == null) {
        break missingId;
      }
      id = R.id.downloadIndicatorShadow;
      View downloadIndicatorShadow = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicatorShadow == null) {
        break missingId;
      }
      id = R.id.menuButton;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }
      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.recipeImage;
      ImageView recipeImage = ViewBindings.findChildViewById(rootView, id);
      if (recipeImage == null) {
        break missingId;
      }
      id = R.id.recipeIndicator;
      View recipeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recipeIndicator == null) {
        break missingId;
      }
      id = R.id.recipeTitle;
      TextView recipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeTitle == null) {
        break missingId;
      }
      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }
      // A root that isn't a FrameLayout fails here with ClassCastException, and only after all
      // eleven children were found.
      return new RecipeItemContentBinding((FrameLayout) rootView, backgroundAuthorInfo, createdRecipesWorkStatus, creatorName, downloadIndicator, downloadIndicatorShadow, menuButton, profileImage, recipeImage, recipeIndicator, recipeTitle, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle a layout
    // without one of these ids must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
