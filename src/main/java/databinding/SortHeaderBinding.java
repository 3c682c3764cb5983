/*
 * Binds the sort_header layout: a LinearLayout root with a sortLabel and a collectionCounter text
 * view. bind looks up both views before checking either, then reports at most one missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/sort_header.xml. */
public final class SortHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView sortLabel;
  @NonNull
  public final TextView collectionCounter;

  private SortHeaderBinding(LinearLayout rootView, TextView sortLabel, TextView collectionCounter) {
    this.rootView = rootView;
    this.sortLabel = sortLabel;
    this.collectionCounter = collectionCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortHeaderBinding bind(@NonNull View rootView) {
    TextView sortLabel = ViewBindings.findChildViewById(rootView, R.id.sortLabel);
    TextView collectionCounter = ViewBindings.findChildViewById(rootView, R.id.collectionCounter);
    // 0 marks that nothing is missing, since Android resource ids are never 0. sortLabel is tested
    // first, so with both views absent the exception names sortLabel, and with only
    // collectionCounter absent it names collectionCounter.
    int missing = sortLabel == null ? R.id.sortLabel : collectionCounter == null ? R.id.collectionCounter : 0;
    if (missing != 0) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
    }
    // Both views are non-null here; a root that is not a LinearLayout fails the cast.
    return new SortHeaderBinding((LinearLayout) rootView, sortLabel, collectionCounter);
  }
}
