/*
 * Inflates or binds a layout whose root is a LinearLayout containing one TextView. inflate builds
 * the view unattached, adds it to the parent only if asked, and passes the new root to bind. bind
 * finds the TextView among the root's children and casts the root to LinearLayout.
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

import app.attrs2.MenuIds;
import app.attrs2.ViewIds;

public final class LinearTextBinding implements ViewBinding {
  private final LinearLayout root;

  @NonNull
  public final TextView text;

  private LinearTextBinding(@NonNull LinearLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(MenuIds.linearTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View view) {
    // The ID constant is used directly for both the lookup and the error message. If no child has
    // that ID, the message names it by resource name before the root cast is reached.
    TextView text = ViewBindings.findChildViewById(view, ViewIds.viewIdText);
    if (text == null) {
      String missingId = view.getResources().getResourceName(ViewIds.viewIdText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LinearTextBinding((LinearLayout) view, text);
  }
}
