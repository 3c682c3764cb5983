/*
 * Inflates or binds a ConstraintLayout-rooted item with one ImageView and two TextViews. inflate
 * creates the view unattached, optionally adds it to the parent, and passes the new root to bind.
 * bind finds the image, then the primary text, then the secondary text, and throws a
 * NullPointerException naming the first one absent. The root is cast to ConstraintLayout, so a
 * view of another type fails with a ClassCastException.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class ImageTwoTextBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ImageTwoTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = root;
    this.image = image;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, and attaching afterwards
    // keeps that return value. If attachToParent is true and parent is null, the call fails at
    // addView.
    View view = inflater.inflate(MenuIds.imageTwoTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View view) {
    int id;
    // The order of lookups decides the message. With the image present and both texts missing, id
    // still holds viewIdPrimaryText when the block breaks, so the secondary text is never checked.
    missingId: {
      id = ViewIds.viewIdItemImage;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.viewIdPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(view, id);
      if (primaryText == null) {
        break missingId;
      }
      id = ViewIds.viewIdSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(view, id);
      if (secondaryText == null) {
        break missingId;
      }
      return new ImageTwoTextBinding((ConstraintLayout) view, image, primaryText, secondaryText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
