/*
 * Binds the description_item layout, a FrameLayout around a single TextView used as the action
 * sheet description. inflate builds the tree and calls bind, which resolves the one id or throws
 * naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/description_item.xml.
 */
public final class DescriptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionSheetDescription;

  private DescriptionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView actionSheetDescription) {
    this.rootView = rootView;
    this.actionSheetDescription = actionSheetDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is honoured by hand after inflation, so a null parent combined with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionItemBinding bind(@NonNull View rootView) {
    int id;
    // Even with only one view, the labelled block keeps the same shape: a null lookup breaks to
    // the throw below with id already set.
    missingId: {
      id = R.id.actionSheetDescription;
      TextView actionSheetDescription = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetDescription == null) {
        break missingId;
      }
      return new DescriptionItemBinding((FrameLayout) rootView, actionSheetDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
