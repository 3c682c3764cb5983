/*
 * Binds the action item layout, a linear root holding an icon and a title. inflate builds the
 * layout and passes it to bind. bind finds each child by id and throws with that id's resource
 * name when one is missing.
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
import com.garrorio.uicomponents.android.GarrorioLoadingImageView;

/**
 * Binding of layout/action_item.xml.
 */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GarrorioLoadingImageView icon;

  @NonNull
  public final TextView title;

  private ActionItemBinding(@NonNull LinearLayout rootView, @NonNull GarrorioLoadingImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root itself. Attaching, when asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing view, and id still holds that view's id for
    // the message.
    missingId: {
      id = R.id.icon;
      GarrorioLoadingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ActionItemBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
