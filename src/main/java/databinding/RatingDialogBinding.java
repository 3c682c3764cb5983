/*
 * Holds typed references to the rating_dialog layout: a root LinearLayout, an image, a title, a
 * thank-you text and two action buttons. Both inflate overloads inflate without attaching and then
 * call bind, which checks the five required children one after another. bind builds the binding
 * only when all five are found, and otherwise throws, naming the first ID that is missing. The
 * root is exposed twice, as getRoot and as transitionContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/rating_dialog.xml.
 */
public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up by ID; the constructor sets it to the root view itself.
   */
  @NonNull
  public final LinearLayout transitionContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView thankYouView;

  @NonNull
  public final Button positiveActionButton;

  @NonNull
  public final Button negativeActionButton;

  /**
   * The constructor takes no separate transitionContainer argument, because that field is filled
   * from rootView.
   */
  private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleView, @NonNull TextView thankYouView,
      @NonNull Button positiveActionButton, @NonNull Button negativeActionButton) {
    this.rootView = rootView;
    // Makes transitionContainer and getRoot return the same object, so changes made through one
    // are seen through the other.
    this.transitionContainer = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.thankYouView = thankYouView;
    this.positiveActionButton = positiveActionButton;
    this.negativeActionButton = negativeActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards only when asked; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Each successful lookup moves id to the next ID before searching, so when a nested check
    // fails id still names the view that was not found.
    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView != null) {
        id = R.id.thankYouView;
        TextView thankYouView = ViewBindings.findChildViewById(rootView, id);
        if (thankYouView != null) {
          id = R.id.positiveActionButton;
          Button positiveActionButton = ViewBindings.findChildViewById(rootView, id);
          if (positiveActionButton != null) {
            id = R.id.negativeActionButton;
            Button negativeActionButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeActionButton != null) {
              // The root must be a LinearLayout for this cast to succeed.
              return new RatingDialogBinding((LinearLayout) rootView, imageView, titleView,
                  thankYouView, positiveActionButton, negativeActionButton);
            }
          }
        }
      }
    }
    // Reached when any of the nested checks fails, for example a missing thankYouView leaves id at
    // R.id.thankYouView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
