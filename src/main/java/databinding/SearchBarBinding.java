/*
 * Holds typed references to the search_bar layout: a root LinearLayout with a text field and a
 * sort icon. inflate adds the root to the parent only when asked and then binds it. bind looks up
 * both children before it checks either one and throws if one is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/search_bar.xml. */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText searchTextView;
  @NonNull
  public final ImageView sortImageView;

  private SearchBarBinding(LinearLayout rootView, EditText searchTextView, ImageView sortImageView) {
    this.rootView = rootView;
    this.searchTextView = searchTextView;
    this.sortImageView = sortImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails on addView, so that parent must be supplied.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    EditText searchTextView = ViewBindings.findChildViewById(rootView, R.id.searchTextView);
    ImageView sortImageView = ViewBindings.findChildViewById(rootView, R.id.sortImageView);
    // 0 means nothing is missing, since generated resource IDs are nonzero; if both views are
    // missing, only searchTextView is reported.
    int missing = searchTextView == null ? R.id.searchTextView : sortImageView == null ? R.id.sortImageView : 0;
    if (missing != 0) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
    }
    // The root must be a LinearLayout for this cast.
    return new SearchBarBinding((LinearLayout) rootView, searchTextView, sortImageView);
  }
}
