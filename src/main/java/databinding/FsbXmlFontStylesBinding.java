/*
 * Binds the font style demo layout: a toolbar and four text views, collected through an ID table
 * instead of separate lookups. bind walks the table, fills a parallel View array and throws on the
 * first missing ID. The private constructor then unpacks the array by position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/fsb_xml_font_styles.xml.
 */
public final class FsbXmlFontStylesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView fontStyleHeadline;

  @NonNull
  public final TextView fontStyleTitle;

  @NonNull
  public final TextView fontStyleBody;

  @NonNull
  public final TextView fontStyleCaption;

  /**
   * Relies on views following the order of ids in bind: index 0 is the toolbar, then headline,
   * title, body and caption, so views[3] is fontStyleBody. Reordering only one side would assign
   * the wrong view or throw ClassCastException.
   */
  private FsbXmlFontStylesBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (Toolbar) views[0];
    this.fontStyleHeadline = (TextView) views[1];
    this.fontStyleTitle = (TextView) views[2];
    this.fontStyleBody = (TextView) views[3];
    this.fontStyleCaption = (TextView) views[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsbXmlFontStylesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsbXmlFontStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fsb_xml_font_styles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsbXmlFontStylesBinding bind(@NonNull View rootView) {
    // Adding a view means appending its ID here and reading the same index in the constructor; the
    // array's length also sizes views.
    int[] ids = {
        R.id.toolbar, R.id.fontStyleHeadline, R.id.fontStyleTitle,
        R.id.fontStyleBody, R.id.fontStyleCaption,
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop stops at the first null, so later entries stay unset, but the constructor is then
      // never reached.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FsbXmlFontStylesBinding((LinearLayout) rootView, views);
  }
}
