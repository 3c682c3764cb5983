/*
 * Binds a collection list item: a title, a card, three stacked images, three recipe images, a
 * count text and two indicator images. inflate builds the tree from R.layout.item_collection and
 * calls bind. bind looks up all eleven children first and only then decides which, if any, is
 * missing. A complete set yields a binding whose fields are final, so each item holds one fixed
 * tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/item_collection.xml. */
public final class ItemCollectionBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView recipeListTitle;
  @NonNull
  public final CardView recipeGridView;
  @NonNull
  public final ImageView stackImage1;
  @NonNull
  public final ImageView stackImage2;
  @NonNull
  public final ImageView stackImage3;
  @NonNull
  public final ImageView recipeListImage1;
  @NonNull
  public final ImageView recipeListImage2;
  @NonNull
  public final ImageView recipeListImage3;
  @NonNull
  public final TextView recipeListCount;
  @NonNull
  public final ImageView downloadIndicator;
  @NonNull
  public final ImageView selectedIndicator;

  /**
   * Called only from bind, after every argument has been checked for null. The arguments are
   * positional and several are ImageViews, so a swap in the call would compile and wire the wrong
   * view.
   */
  private ItemCollectionBinding(LinearLayout rootView, TextView recipeListTitle, CardView recipeGridView, ImageView stackImage1, ImageView stackImage2, ImageView stackImage3, ImageView recipeListImage1, ImageView recipeListImage2, ImageView recipeListImage3, TextView recipeListCount, ImageView downloadIndicator, ImageView selectedIndicator) {
    this.rootView = rootView;
    this.recipeListTitle = recipeListTitle;
    this.recipeGridView = recipeGridView;
    this.stackImage1 = stackImage1;
    this.stackImage2 = stackImage2;
    this.stackImage3 = stackImage3;
    this.recipeListImage1 = recipeListImage1;
    this.recipeListImage2 = recipeListImage2;
    this.recipeListImage3 = recipeListImage3;
    this.recipeListCount = recipeListCount;
    this.downloadIndicator = downloadIndicator;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // All eleven lookups run before any check, so a layout missing an early view still pays for
    // the full search before failing.
    TextView recipeListTitle = ViewBindings.findChildViewById(rootView, R.id.recipeListTitle);
    CardView recipeGridView = ViewBindings.findChildViewById(rootView, R.id.recipeGridView);
    ImageView stackImage1 = ViewBindings.findChildViewById(rootView, R.id.stackImage1);
    ImageView stackImage2 = ViewBindings.findChildViewById(rootView, R.id.stackImage2);
    ImageView stackImage3 = ViewBindings.findChildViewById(rootView, R.id.stackImage3);
    ImageView recipeListImage1 = ViewBindings.findChildViewById(rootView, R.id.recipeListImage1);
    ImageView recipeListImage2 = ViewBindings.findChildViewById(rootView, R.id.recipeListImage2);
    ImageView recipeListImage3 = ViewBindings.findChildViewById(rootView, R.id.recipeListImage3);
    TextView recipeListCount = ViewBindings.findChildViewById(rootView, R.id.recipeListCount);
    ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, R.id.downloadIndicator);
    ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, R.id.selectedIndicator);
    // The chain tests the views in declaration order and picks the ID of the first null. With
    // stackImage2 and recipeListCount both absent, it yields R.id.stackImage2. The value 0 means
    // nothing is missing, which is unambiguous because Android resource IDs are never 0.
    int missing = recipeListTitle == null ? R.id.recipeListTitle : recipeGridView == null ? R.id.recipeGridView : stackImage1 == null ? R.id.stackImage1 : stackImage2 == null ? R.id.stackImage2 : stackImage3 == null ? R.id.stackImage3 : recipeListImage1 == null ? R.id.recipeListImage1 : recipeListImage2 == null ? R.id.recipeListImage2 : recipeListImage3 == null ? R.id.recipeListImage3 : recipeListCount == null ? R.id.recipeListCount : downloadIndicator == null ? R.id.downloadIndicator : selectedIndicator == null ? R.id.selectedIndicator : 0;
    if (missing != 0) {
      // getResourceName turns the ID into a readable resource name for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
    }
    return new ItemCollectionBinding((LinearLayout) rootView, recipeListTitle, recipeGridView, stackImage1, stackImage2, stackImage3, recipeListImage1, recipeListImage2, recipeListImage3, recipeListCount, downloadIndicator, selectedIndicator);
  }
}
