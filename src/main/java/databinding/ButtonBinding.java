/*
 * Wraps the button layout, which is a merge, so its text view and loading animation view are
 * placed directly into a caller-supplied FrameLayout that serves as the root. inflate adds the
 * merged children into that parent, and bind then finds them there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.evromex.android.R;

/**
 * Binding of layout/button.xml.
 */
public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LottieAnimationView innerLoadingView;

  private ButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView text, @NonNull LottieAnimationView innerLoadingView) {
    this.rootView = rootView;
    this.text = text;
    this.innerLoadingView = innerLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which becomes the root.
   */
  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked at run time because the annotation alone does not stop a null argument, and a merge
    // layout cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged views to parent itself, so no addView follows.
    inflater.inflate(R.layout.button, parent);
    // bind casts parent to FrameLayout, so a parent of any other ViewGroup type gives
    // ClassCastException.
    return bind(parent);
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to that view. For example, if text is found but
    // innerLoadingView is not, id is R.id.innerLoadingView for the message.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.innerLoadingView;
      LottieAnimationView innerLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (innerLoadingView == null) {
        break missingId;
      }
      return new ButtonBinding((FrameLayout) rootView, text, innerLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
