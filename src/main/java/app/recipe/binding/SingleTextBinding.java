/*
 * Wraps a layout whose only view is a TextView, exposed as both root and text. inflate builds it
 * unattached and adds it to the parent only on request. bind checks the argument for null and
 * casts it, with no child lookups.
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

public final class SingleTextBinding implements ViewBinding {
  private final TextView root;

  @NonNull
  public final TextView text;

  private SingleTextBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(MenuIds.singleTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // Root and text are one object; passing a view that is not a TextView throws a
    // ClassCastException.
    return new SingleTextBinding((TextView) view, (TextView) view);
  }
}
