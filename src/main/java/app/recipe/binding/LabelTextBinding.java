/*
 * Wraps a layout whose root is a single TextView and exposes it both as root and as text. inflate
 * builds the view unattached and optionally adds it to the parent. bind only checks for null and
 * casts; it looks up no IDs.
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

public final class LabelTextBinding implements ViewBinding {
  private final TextView root;

  @NonNull
  public final TextView text;

  private LabelTextBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static LabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(MenuIds.labelTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LabelTextBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields receive the same TextView, and a root that is not a TextView throws a
    // ClassCastException.
    return new LabelTextBinding((TextView) view, (TextView) view);
  }
}
