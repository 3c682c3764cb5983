/*
 * Holds typed references to the serving-size layout's root and its three required child views, so
 * callers don't need repeated view lookups. inflate builds the layout from
 * R.layout.recipe_serving_size and hands its root to bind. bind looks up each child by id and
 * creates the instance. bind can also be called alone on a view that is already inflated. All
 * fields are final and set once in the private constructor, so each binding stays tied to one view
 * tree.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioButton;

/**
 * Binding of layout/recipe_serving_size.xml.
 */
public final class ServingSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView servingsText;

  @NonNull
  public final GarrorioButton applyButton;

  private ServingSizeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView servingsText, @NonNull GarrorioButton applyButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.servingsText = servingsText;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, so bind
    // always receives the root. The parent still supplies the layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.recipe_serving_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup and never after a success, so a break leaves id at
    // the first missing view. For example, if contentLayout is found but servingsText is absent,
    // the message names servingsText and applyButton is never searched.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.servingsText;
      TextView servingsText = ViewBindings.findChildViewById(rootView, id);
      if (servingsText == null) {
        break missingId;
      }
      id = R.id.applyButton;
      GarrorioButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      // The cast runs only after all three children are found, so a missing child is reported
      // before a root of the wrong type would raise ClassCastException.
      return new ServingSizeBinding((LinearLayout) rootView, contentLayout, servingsText, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
