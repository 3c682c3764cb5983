/*
 * Adds the tab_selector views to a given parent and exposes the label and badge text views.
 * inflate requires a parent and returns a binding rooted at that parent. bind may also be called
 * on any view that already contains both ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/tab_selector.xml, a merge layout: its views are added to the parent, which is
 * the root.
 */
public final class TabSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView label;
  @NonNull
  public final TextView badge;

  private TabSelectorBinding(@NonNull View rootView, @NonNull TextView label, @NonNull TextView badge) {
    this.rootView = rootView;
    this.label = label;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSelectorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which a merge layout needs
    // because it has no root of its own. bind then searches parent.
    inflater.inflate(R.layout.tab_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static TabSelectorBinding bind(@NonNull View rootView) {
    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
    TextView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
    // If both views are missing, label is named, because the message picks label whenever it is
    // null.
    if (label == null || badge == null) {
      throw new NullPointerException("Missing required view in tab_selector: "
          + rootView.getResources().getResourceName(label == null ? R.id.label : R.id.badge));
    }
    return new TabSelectorBinding(rootView, label, badge);
  }
}
