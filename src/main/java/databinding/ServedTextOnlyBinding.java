/*
 * Holds typed references to the views of the served_text_only layout: a FrameLayout root, a
 * NestedScrollView and a title text view. inflate creates the tree and passes it to bind, which
 * finds the two children by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;
import com.garrorio.uicomponents.android.GarrorioTextView;

/**
 * Binding of layout/served_text_only.xml.
 */
public final class ServedTextOnlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GarrorioTextView textOnlyTitle;

  private ServedTextOnlyBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull GarrorioTextView textOnlyTitle) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textOnlyTitle = textOnlyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServedTextOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters for the new root. The root is added to parent
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.served_text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServedTextOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.textOnlyTitle;
      GarrorioTextView textOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOnlyTitle == null) {
        break missingId;
      }
      // This is reached only when both lookups succeeded; a root that is not a FrameLayout fails
      // the cast.
      return new ServedTextOnlyBinding((FrameLayout) rootView, scrollView, textOnlyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
