/*
 * Binds the collection_recipe_card layout: a FrameLayout root and the recipeCardContent frame
 * inside it. inflate creates the views and passes the root to bind. bind looks up the child and
 * throws when the layout lacks it.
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

/** Binding of layout/collection_recipe_card.xml. */
public final class ErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout recipeCardContent;

  private ErrorBinding(FrameLayout rootView, FrameLayout recipeCardContent) {
    this.rootView = rootView;
    this.recipeCardContent = recipeCardContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card root, not the parent.
    View root = inflater.inflate(R.layout.collection_recipe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.recipeCardContent;
      FrameLayout recipeCardContent = ViewBindings.findChildViewById(rootView, id);
      if (recipeCardContent == null) {
        break missingId;
      }
      return new ErrorBinding((FrameLayout) rootView, recipeCardContent);
    }
    // Reaching this line means a required child is absent; the id is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
