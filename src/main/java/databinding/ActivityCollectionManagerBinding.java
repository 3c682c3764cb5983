/*
 * Binds the collection manager layout: a linear root with back and save image buttons, a title
 * text view and a ComposeView for the collection title input. inflate, with or without a parent,
 * goes through bind. bind checks the four views in order and names the first missing one in its
 * exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/activity_collection_manager.xml. */
public final class ActivityCollectionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A ComposeView, so this slot holds Compose content inside the view layout.
   */
  @NonNull
  public final ComposeView collectionTitleInputContainer;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final TextView titleView;

  private ActivityCollectionManagerBinding(LinearLayout rootView, ImageButton backButton, ComposeView collectionTitleInputContainer, ImageButton saveButton, TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectionTitleInputContainer = collectionTitleInputContainer;
    this.saveButton = saveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself for bind. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collection_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionManagerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null. id is set before each lookup,
    // so the message names the missing view.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.collectionTitleInputContainer;
      ComposeView collectionTitleInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitleInputContainer == null) {
        break missingId;
      }
      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // All four views were found. The root must be a LinearLayout or this cast throws.
      return new ActivityCollectionManagerBinding((LinearLayout) rootView, backButton, collectionTitleInputContainer, saveButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name, so the
    // failure points at the layout id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
