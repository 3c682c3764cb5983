/*
 * Binds the collection_footer layout: a LinearLayout root holding a count text, a message, a
 * select button and a selection indicator. inflate builds the views and passes the root to bind.
 * bind resolves the four children in order and throws on the first one that is absent. A returned
 * binding therefore always has all four fields set.
 */
package app.collections2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/** Binding of layout/collection_footer.xml. */
public final class GaltaRexCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final View selectionIndicator;

  private GaltaRexCollectionBinding(LinearLayout rootView, TextView countText, TextView message, Button selectButton, View selectionIndicator) {
    this.rootView = rootView;
    this.countText = countText;
    this.message = message;
    this.selectButton = selectButton;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaltaRexCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaltaRexCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below when asked. The
    // returned view is therefore always the footer root.
    View root = inflater.inflate(R.layout.collection_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaltaRexCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. A break leaves id on the first
    // missing view, and the views after it are never searched.
    missingId: {
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }
      id = R.id.selectionIndicator;
      // The field is typed as plain View, so any widget with this id satisfies the lookup.
      View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new GaltaRexCollectionBinding((LinearLayout) rootView, countText, message, selectButton, selectionIndicator);
    }
    // The missing child is reported by its resource name, inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
