/*
 * Wraps the xml-colors layout: a LinearLayout holding a toolbar and two ListViews. bind collects
 * the children into an array by id, and the constructor unpacks that array by position. The two
 * must therefore list the views in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/activity_fsb_xml_colors.xml.
 */
public final class ActivityFsbXmlColorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ListView rvXmlColors;

  @NonNull
  public final ListView rvXmlColorsFiltered;

  /**
   * Index i must match ids[i] in bind: 0 is toolbar, 1 is rvXmlColors, 2 is rvXmlColorsFiltered.
   * The two lists share a type, so reordering them on one side only swaps them silently, while
   * moving the toolbar gives a ClassCastException.
   */
  private ActivityFsbXmlColorsBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (Toolbar) views[0];
    this.rvXmlColors = (ListView) views[1];
    this.rvXmlColorsFiltered = (ListView) views[2];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFsbXmlColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFsbXmlColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fsb_xml_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFsbXmlColorsBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.toolbar, R.id.rvXmlColors, R.id.rvXmlColorsFiltered,
    };
    View[] views = new View[ids.length];
    // The loop stops at the first id with no matching view and names it. For example, if only
    // rvXmlColorsFiltered is absent, indices 0 and 1 are filled and the throw happens at i == 2.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityFsbXmlColorsBinding((LinearLayout) rootView, views);
  }
}
