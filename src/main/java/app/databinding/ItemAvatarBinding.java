/*
 * Binds the item_avatar layout: a FrameLayout root around one avatar ImageView. The three-argument
 * inflate builds the view and passes it to bind. bind requires the image and throws when the
 * layout lacks it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/item_avatar.xml.
 */
public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  private ItemAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the avatar root, not the parent. addView
    // below attaches it on request.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so the error path can report which view was missing.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemAvatarBinding((FrameLayout) rootView, avatarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
