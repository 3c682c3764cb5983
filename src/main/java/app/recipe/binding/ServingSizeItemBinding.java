/*
 * Wraps the serving-size item layout. inflate builds it from R.layout.recipe_serving_size_item and
 * passes the root to bind. bind requires a backgroundCircle view and a text view below the root,
 * and throws a NullPointerException naming the first one that is absent.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/recipe_serving_size_item.xml; its root carries the id rootView, so root and
 * rootView are the same object.
 */
public final class ServingSizeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundCircle;

  @NonNull
  public final TextView text;

  /**
   * The root is not looked up by id, because the child lookup searches only below the root. It
   * comes from the cast in bind and fills both root fields.
   */
  private ServingSizeItemBinding(@NonNull ConstraintLayout root, @NonNull View backgroundCircle,
      @NonNull TextView text) {
    this.root = root;
    this.rootView = root;
    this.backgroundCircle = backgroundCircle;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServingSizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recipe_serving_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingSizeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      // The lookup walks each child of the root and that child's descendants. It returns null when
      // the root isn't a ViewGroup, so such a root is reported as missing backgroundCircle.
      View backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the root isn't a ConstraintLayout. It is reached
      // only after both children are found.
      return new ServingSizeItemBinding((ConstraintLayout) rootView, backgroundCircle, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
