/*
 * Binds the toast_demo layout: a LinearLayout root holding a toolbar and ten buttons. bind
 * resolves the eleven ids in a fixed list into a View array and stops at the first missing one.
 * The private constructor casts each array slot into its typed field, so the id list and the
 * constructor's indexes must stay in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/toast_demo.xml.
 */
public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button successLongShortButton;

  @NonNull
  public final Button errorLongShortButton;

  @NonNull
  public final Button neutralLongShortButton;

  @NonNull
  public final Button warningLongShortButton;

  @NonNull
  public final Button successShortNoActionButton;

  @NonNull
  public final Button errorShortButton;

  @NonNull
  public final Button neutralShortButton;

  @NonNull
  public final Button warningShortButton;

  @NonNull
  public final Button successLongLoremButton;

  @NonNull
  public final Button successLoremButton;

  /**
   * views[0] must be the toolbar and views[1] to views[10] the buttons, in the order of the ids
   * array in bind. A slot holding a view of the wrong type throws ClassCastException here.
   */
  private ToastBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (Toolbar) views[0];
    this.successLongShortButton = (Button) views[1];
    this.errorLongShortButton = (Button) views[2];
    this.neutralLongShortButton = (Button) views[3];
    this.warningLongShortButton = (Button) views[4];
    this.successShortNoActionButton = (Button) views[5];
    this.errorShortButton = (Button) views[6];
    this.neutralShortButton = (Button) views[7];
    this.warningShortButton = (Button) views[8];
    this.successLongLoremButton = (Button) views[9];
    this.successLoremButton = (Button) views[10];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // To add a view, put its id here at the position the constructor reads from. The array has 11
    // entries, indexes 0 to 10.
    int[] ids = {
        R.id.toolbar, R.id.successLongShortButton, R.id.errorLongShortButton,
        R.id.neutralLongShortButton, R.id.warningLongShortButton, R.id.successShortNoActionButton,
        R.id.errorShortButton, R.id.neutralShortButton, R.id.warningShortButton,
        R.id.successLongLoremButton, R.id.successLoremButton,
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Ids are checked in array order. If both errorShortButton and successLoremButton were
      // absent, the exception would name errorShortButton, at index 6.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ToastBinding((LinearLayout) rootView, views);
  }
}
