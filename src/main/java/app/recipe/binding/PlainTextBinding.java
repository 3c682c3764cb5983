/*
 * Wraps a layout made of one TextView that serves as both root and text. inflate creates it
 * without attaching, adds it to the parent when attachToParent is true, and hands it to bind. bind
 * performs no ID lookups.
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

public final class PlainTextBinding implements ViewBinding {
  private final TextView root;

  @NonNull
  public final TextView text;

  private PlainTextBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(MenuIds.plainTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // The single view fills both fields; a root of any other type fails the cast with a
    // ClassCastException.
    return new PlainTextBinding((TextView) view, (TextView) view);
  }
}
