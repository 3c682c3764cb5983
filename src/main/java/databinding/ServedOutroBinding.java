/*
 * Holds typed references to the served_outro layout: a root FrameLayout with a content container,
 * an image, a title text, a nested scroll view and a RecyclerView of tiles. inflate inflates
 * without attaching, attaches by hand when asked, and hands the root to bind. bind checks the five
 * children in a fixed order, contentContainer first and tiles last. It builds the binding only
 * when all are found, and otherwise throws, naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioTextView;

/**
 * Binding of layout/served_outro.xml.
 */
public final class ServedOutroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView outroImage;

  @NonNull
  public final GarrorioTextView outroTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Required like the others; bind throws if no RecyclerView with this ID sits under the root.
   */
  @NonNull
  public final RecyclerView tiles;

  private ServedOutroBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView outroImage, @NonNull GarrorioTextView outroTitle, @NonNull NestedScrollView scrollView, @NonNull RecyclerView tiles) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.outroImage = outroImage;
    this.outroTitle = outroTitle;
    this.scrollView = scrollView;
    this.tiles = tiles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedOutroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs a non-null parent when attachToParent is true; otherwise the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.served_outro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedOutroBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a failure reports the view that was being searched for.
    int id;
    // Any break skips straight to the throw after the block; only a complete set of five reaches
    // the return.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.outroImage;
      ImageView outroImage = ViewBindings.findChildViewById(rootView, id);
      if (outroImage == null) {
        break missingId;
      }
      id = R.id.outroTitle;
      GarrorioTextView outroTitle = ViewBindings.findChildViewById(rootView, id);
      if (outroTitle == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.tiles;
      RecyclerView tiles = ViewBindings.findChildViewById(rootView, id);
      if (tiles == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ServedOutroBinding((FrameLayout) rootView, contentContainer, outroImage, outroTitle, scrollView, tiles);
    }
    // For example, if all but tiles are found, id is R.id.tiles and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
