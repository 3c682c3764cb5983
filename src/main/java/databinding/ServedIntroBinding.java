/*
 * Holds typed references to the served_intro layout: a root FrameLayout with a footer text, an
 * image, a title text and a nested scroll view. inflate inflates without attaching, adds the root
 * to the parent when asked, and then binds. bind looks up all four children in a fixed order,
 * introFooter first, and builds the binding only if every one is found. Otherwise it throws for
 * the first ID that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioTextView;

/**
 * Binding of layout/served_intro.xml.
 */
public final class ServedIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The footer and the title use the same custom text view type, which is also what bind expects
   * to find at those IDs.
   */
  @NonNull
  public final GarrorioTextView introFooter;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final GarrorioTextView introTitle;

  @NonNull
  public final NestedScrollView scrollView;

  private ServedIntroBinding(@NonNull FrameLayout rootView, @NonNull GarrorioTextView introFooter, @NonNull ImageView introImage, @NonNull GarrorioTextView introTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.introFooter = introFooter;
    this.introImage = introImage;
    this.introTitle = introTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.served_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedIntroBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID for the error message.
    int id;
    missingId: {
      id = R.id.introFooter;
      GarrorioTextView introFooter = ViewBindings.findChildViewById(rootView, id);
      if (introFooter == null) {
        break missingId;
      }
      id = R.id.introImage;
      ImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }
      id = R.id.introTitle;
      GarrorioTextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast.
      return new ServedIntroBinding((FrameLayout) rootView, introFooter, introImage, introTitle, scrollView);
    }
    // For example, with introFooter and introImage found but introTitle missing, the message names
    // R.id.introTitle and scrollView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
