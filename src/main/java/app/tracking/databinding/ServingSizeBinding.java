/*
 * Holds typed references to the root LinearLayout and the accept and decline buttons of the
 * tracking_preference layout. inflate creates the view tree and hands it to bind, which looks up
 * each button by id and builds the binding only when both are found; otherwise it throws, naming
 * the first missing id.
 */
package app.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of layout/tracking_preference.xml.
 */
public final class ServingSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GarrorioButton acceptButton;

  @NonNull
  public final GarrorioButton declineButton;

  private ServingSizeBinding(@NonNull LinearLayout rootView, @NonNull GarrorioButton acceptButton,
      @NonNull GarrorioButton declineButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching, so that attaching happens once below through
    // addView; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tracking_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingSizeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id not found; a missing declineButton, for example, reports the resource name of
    // R.id.declineButton.
    missingId: {
      id = R.id.acceptButton;
      GarrorioButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.declineButton;
      GarrorioButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }
      // The cast requires the given root view to be a LinearLayout.
      return new ServingSizeBinding((LinearLayout) rootView, acceptButton, declineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
