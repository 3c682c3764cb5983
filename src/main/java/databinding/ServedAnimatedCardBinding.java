/*
 * Holds typed references to the served_animated_card layout: a root FrameLayout with two animation
 * views, a content container, a save button and a nested scroll view. Each inflate call inflates
 * with no attaching, adds the root to the parent when asked, and then calls bind. bind checks the
 * five children in a fixed order, animationView first and scrollView last, and builds the binding
 * only if all are present. Otherwise it throws and names the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.evromex.android.R;

/**
 * Binding of layout/served_animated_card.xml.
 */
public final class ServedAnimatedCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both animation views are required; a layout that lacks either one fails in bind.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView cardLoadingView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final Button saveCollectionButton;

  @NonNull
  public final NestedScrollView scrollView;

  private ServedAnimatedCardBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView cardLoadingView, @NonNull LinearLayout contentContainer, @NonNull Button saveCollectionButton, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cardLoadingView = cardLoadingView;
    this.contentContainer = contentContainer;
    this.saveCollectionButton = saveCollectionButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedAnimatedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation and is only attached to below; it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.served_animated_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedAnimatedCardBinding bind(@NonNull View rootView) {
    // Updated just before each lookup so that it names the view whose lookup failed.
    int id;
    // Every break leaves this block and goes to the throw below; only a full set of five views
    // reaches the return.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      id = R.id.cardLoadingView;
      LottieAnimationView cardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (cardLoadingView == null) {
        break missingId;
      }
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.saveCollectionButton;
      Button saveCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCollectionButton == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // The root has to be a FrameLayout or this cast throws ClassCastException.
      return new ServedAnimatedCardBinding((FrameLayout) rootView, animationView, cardLoadingView, contentContainer, saveCollectionButton, scrollView);
    }
    // For example, if animationView is found but cardLoadingView is not, the loop stops there and
    // the message names R.id.cardLoadingView, without checking the later three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
