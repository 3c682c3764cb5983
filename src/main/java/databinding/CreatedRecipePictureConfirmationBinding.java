/*
 * Builds a typed binding over a LinearLayout holding a toolbar, a preview image and a submit
 * button. Both inflate overloads route to bind. bind checks the three children with nested ifs,
 * and any lookup that fails falls through to a single throw that names the id last tried.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of created_recipe_picture_confirmation: the cropped picture of a created recipe, shown
 * before it is uploaded, with its submit button.
 */
public final class CreatedRecipePictureConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final GarrorioButton submitButton;

  private CreatedRecipePictureConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView previewImage, @NonNull GarrorioButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.previewImage = previewImage;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatedRecipePictureConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatedRecipePictureConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.created_recipe_picture_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatedRecipePictureConfirmationBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a nested test fails, control drops to the throw
    // with id naming that view. For example, if toolbar and previewImage are found but
    // submitButton is not, the message carries submitButton's resource name.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage != null) {
        id = R.id.submitButton;
        GarrorioButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton != null) {
          // Returned only from the innermost branch, which is reached when all three lookups
          // succeed. The cast requires a LinearLayout root.
          return new CreatedRecipePictureConfirmationBinding((LinearLayout) rootView, toolbar, previewImage, submitButton);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
