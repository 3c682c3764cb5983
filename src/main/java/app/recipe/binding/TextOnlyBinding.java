/*
 * Wraps a layout whose root is a lone TextView and exposes it only through getRoot. inflate
 * creates the view unattached, optionally adds it to the parent, and hands it to bind, which
 * checks for null and casts.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.attrs2.MenuIds;

public final class TextOnlyBinding implements ViewBinding {
  private final TextView root;

  private TextOnlyBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(MenuIds.textOnlyLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // No IDs are looked up, and a root that is not a TextView fails with a ClassCastException.
    return new TextOnlyBinding((TextView) view);
  }
}
