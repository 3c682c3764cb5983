/*
 * Holds the pop-up dialog's views so callers reach them as fields rather than by id lookups.
 * inflate creates the layout, attaches it to the parent if asked, then hands the root to bind.
 * bind looks up each required child by id and throws as soon as one is absent, so a built binding
 * has every field set. The layout's root must be a LinearLayout, since bind casts it to one.
 */
package popup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evromex.android.R;

/**
 * The pop-up dialog's views: a centered and a left-aligned set of icon, title and text, and two buttons.
 */
public final class PopUpDialogBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot and cast in bind.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.LinearLayout contentLeftLayout;

  @NonNull
  public final android.widget.ImageView iconCenter;

  @NonNull
  public final android.widget.ImageView iconLeft;

  @NonNull
  public final android.widget.Button primary;

  @NonNull
  public final android.widget.Button secondary;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView textLeft;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView titleLeft;

  /**
   * Private, so bind is the only way a binding is built and every view it holds has been found.
   */
  private PopUpDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.LinearLayout contentLeftLayout, @NonNull android.widget.ImageView iconCenter, @NonNull android.widget.ImageView iconLeft, @NonNull android.widget.Button primary, @NonNull android.widget.Button secondary, @NonNull android.widget.TextView text, @NonNull android.widget.TextView textLeft, @NonNull android.widget.TextView title, @NonNull android.widget.TextView titleLeft) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentLeftLayout = contentLeftLayout;
    this.iconCenter = iconCenter;
    this.iconLeft = iconLeft;
    this.primary = primary;
    this.secondary = secondary;
    this.text = text;
    this.textLeft = textLeft;
    this.title = title;
    this.titleLeft = titleLeft;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachment off and adds the view by hand, because with attachment on
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.pop_up_dialog, parent, false);
    // The parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpDialogBinding bind(@NonNull View rootView) {
    // One variable is reused for every lookup so the error message can name whichever id was not
    // found.
    int id;
    id = R.id.contentLayout;
    // Looks up the view with this id beneath the root view.
    android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      // The message carries the full resource name of the missing view, such as the package, type
      // and entry, rather than a bare number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.contentLeftLayout;
    android.widget.LinearLayout contentLeftLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLeftLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.iconCenter;
    android.widget.ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
    if (iconCenter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.iconLeft;
    android.widget.ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
    if (iconLeft == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.primary;
    android.widget.Button primary = ViewBindings.findChildViewById(rootView, id);
    if (primary == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.secondary;
    android.widget.Button secondary = ViewBindings.findChildViewById(rootView, id);
    if (secondary == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.text;
    android.widget.TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.textLeft;
    android.widget.TextView textLeft = ViewBindings.findChildViewById(rootView, id);
    if (textLeft == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleLeft;
    android.widget.TextView titleLeft = ViewBindings.findChildViewById(rootView, id);
    if (titleLeft == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if the given root is not a LinearLayout, for example when bind is
    // called on a different layout.
    return new PopUpDialogBinding((android.widget.LinearLayout) rootView, contentLayout, contentLeftLayout, iconCenter, iconLeft, primary, secondary, text, textLeft, title, titleLeft);
  }
}
